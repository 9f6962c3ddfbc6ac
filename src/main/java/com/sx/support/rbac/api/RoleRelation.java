package com.sx.support.rbac.api;

import com.sx.support.rbac.po.RolePermission;

/**
 * 缓存中的角色关系，即角色及其权限
 */
public class RoleRelation extends RolePermission {
}
