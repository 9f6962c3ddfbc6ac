package com.sx.support.rbac.applet;

import com.sun.java.swing.plaf.motif.MotifBorders;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.RolePermission;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netscape.javascript.JSObject;

/**
 * 控制台树
 */
public class Tree extends JApplet implements TreeSelectionListener,
                                             ActionListener,
                                             TreeExpansionListener {
  /**
   * Context path read from the applet parameter and put in front of every servlet path;
   * String.valueOf turns a missing parameter into the text "null" rather than throwing.
   */
  private String appContext;
  /**
   * Code base, stored in a static field by init, so every instance of this class in the same class
   * loader shares the last value set.
   */
  public static URL strURL;
  private DefaultMutableTreeNode root;
  /**
   * Last node passed to treeExpanded; addNode inserts its children here. start seeds it with an
   * empty placeholder so it is not null before the first expansion.
   */
  private DefaultMutableTreeNode expandedNode; // 当前展开节点   
  /**
   * True from an expansion until the next collapse of any node; addNode does nothing while it is
   * false.
   */
  private boolean flag = false;
  /**
   * Fixed first-level branches. Several methods reach them by child index of root (0 departments,
   * 1 security, 2 system resources, 3 custom unit trees), so the order of the root.add calls in
   * start must not change.
   */
  private DefaultMutableTreeNode deptNode, securityNode, resourceNode,otherNode,queryNode,
      customTreeNode,passwordNode; //树根下的节点
  /**
   * Single shared popup that setPopupMenu empties and refills on every right-click.
   */
  JPopupMenu popupMenu = new JPopupMenu(); //右键菜单

  //菜单项
  JMenuItem menuSAMaintain, menuSAAdd, menuSAGrantPermission, menuSAManageDept;
  /**
   * Items are created empty in init and given text, font and listener in start; deptOperate,
   * roleOperate, userOperate and saOperate hand these same instances back for non-admin menus.
   */
  JMenuItem menuResTypeAdd, menuResAdd, menuResMaintain;
  JMenuItem menuAddDept, menuUpdateDept, menuDeleteDept;
  JMenuItem menuSADelete;
  JMenuItem menuAddRole, menuUpdateRole, menuDeleteRole, menuRolePermission;
  JMenuItem menuAddUser, menuUserDept, menuUserPermission, menuUserDelete;
  JMenuItem menuAddOpration, menuUpdateOpration,
      menuDeleteOpration;
  JMenuItem menuAddObj, menuDeleteObj, menuAddObjType, menuUpdateObjType,
      menuDeleteObjType;
  JMenuItem menuNewDTree, menuDTD;
  JMenuItem menuDeptOrder,menuUserOrder;

  JTree tree;
  /**
   * Target of the latest selection or right-click. actionPerformed, addNodeEx, updateNodeEx and
   * updateUserDept act on it, and most of them cast it to SxTreeNode.
   */
  DefaultMutableTreeNode nowAddNode;
  int addType;

  /**
   * Fetched in a field initializer, so this is the content pane that exists when the applet object
   * is constructed.
   */
  Container contentPane = getContentPane();

  /**
   * Identity and rank of the signed-in administrator, set by setUserId; saIsAdmin switches every
   * permission check in the menus and in the selection handler.
   */
  private String saId;
  private boolean saIsAdmin;
  /**
   * Id strings of the departments, users, roles and administrators this administrator may manage,
   * filled by the four getSA* requests. They start empty, so a failed request leaves a non-admin
   * with no actions on that kind of node.
   */
  private List saDeptList = new LinkedList();
  private List saUserList = new LinkedList();
  private List saRoleList = new LinkedList();
  private List saSaList = new LinkedList();

  static {
    // Runs once when the class loads, before init, so every Swing component created later uses the
    // cross-platform look and feel; a failure is only printed and the default stays.
    try {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getUrl() {
    // openDocument appends page paths directly to this text, so every page it opens is resolved
    // against the code base.
    return this.getCodeBase().toString();
  }

  public void init() {
    // Only reads the parameter and creates empty menu items; their text, font and listeners are
    // set in start, so start must run before any menu is shown.
    appContext = getParameter("appContext");
    strURL = this.getCodeBase();
    menuSAMaintain = new JMenuItem();
    menuSAAdd = new JMenuItem();
    menuSAGrantPermission = new JMenuItem();
    menuSAManageDept = new JMenuItem();
    menuResTypeAdd = new JMenuItem();
    menuResAdd = new JMenuItem();
    menuResMaintain = new JMenuItem();
    menuAddDept = new JMenuItem();
    menuUpdateDept = new JMenuItem();
    menuDeleteDept = new JMenuItem();
    menuAddRole = new JMenuItem();
    menuUpdateRole = new JMenuItem();
    menuDeleteRole = new JMenuItem();
    menuRolePermission = new JMenuItem();
    menuAddUser = new JMenuItem();
    menuUserDept = new JMenuItem();
    menuUserPermission = new JMenuItem();
    menuUserDelete = new JMenuItem();
    menuAddUser = new JMenuItem();
    menuAddOpration = new JMenuItem();
    menuUpdateOpration = new JMenuItem();
    menuDeleteOpration = new JMenuItem();
    menuAddObj = new JMenuItem();
    menuDeleteObj = new JMenuItem();
    menuAddObjType = new JMenuItem();
    menuUpdateObjType = new JMenuItem();
    menuDeleteObjType = new JMenuItem();
    menuNewDTree = new JMenuItem();
    menuSADelete = new JMenuItem();
    menuDTD = new JMenuItem();
    menuDeptOrder=new JMenuItem();
    menuUserOrder=new JMenuItem();
  }

  /**
   * Creates the fixed skeleton, the mouse and menu wiring and the scroll pane, but no data nodes;
   * those arrive later through setUserId and the public get* methods. Any exception is printed and
   * leaves the applet partly built.
   */
  public synchronized void start() {
    try {
      //根节点
      root = new DefaultMutableTreeNode("控制台");
      deptNode = new DefaultMutableTreeNode("组织机构");
      securityNode = new DefaultMutableTreeNode("安全管理");
      resourceNode = new DefaultMutableTreeNode("系统资源");
      queryNode=new DefaultMutableTreeNode("综合查询");
      customTreeNode = new DefaultMutableTreeNode("自定义单位树");
      otherNode = new DefaultMutableTreeNode("其他");
      passwordNode = new DefaultMutableTreeNode("修改密码");
      // Placeholder with empty text, so addNode can read expandedNode before any branch has been
      // expanded.
      expandedNode = new DefaultMutableTreeNode("");
      root.add(deptNode);
      root.add(securityNode);
      root.add(resourceNode);
      root.add(customTreeNode);
      root.add(queryNode);
      root.add(otherNode);

      //安全管理与系统资源的子节点
      DefaultMutableTreeNode admin,
          monitor,
          resource,
          operate,
          permission,
          role;
      admin = new DefaultMutableTreeNode("管理员");
      monitor = new DefaultMutableTreeNode("系统监控");
      resource = new DefaultMutableTreeNode("资源类别");
      operate = new DefaultMutableTreeNode("操作");
      permission = new DefaultMutableTreeNode("权限");
      role = new DefaultMutableTreeNode("角色");

      //综合查询
      DefaultMutableTreeNode deptQuery,
          userQuery,
          roleQuery,
          operationQuery,
          objectQuery,
          operationList,
          objectList;
      deptQuery=new DefaultMutableTreeNode("单位查询");
      userQuery=new DefaultMutableTreeNode("用户查询");
      roleQuery=new DefaultMutableTreeNode("角色查询");
      operationQuery=new DefaultMutableTreeNode("操作查询");
      objectQuery=new DefaultMutableTreeNode("资源查询");
      operationList=new DefaultMutableTreeNode("操作列表");
      objectList=new DefaultMutableTreeNode("资源列表");

      //其他
      DefaultMutableTreeNode quit,help,about;
      quit = new DefaultMutableTreeNode("退出系统");
      help = new DefaultMutableTreeNode("系统帮助");
      about = new DefaultMutableTreeNode("关于系统");

      //系统监控
      DefaultMutableTreeNode monitor1;
      monitor1 = new DefaultMutableTreeNode("会话监控");

      // Positions set here are relied on elsewhere: admin is securityNode's first child (addSa,
      // reLoadSA), and the resource branch children 0 to 3 are the category, operation, permission
      // and role roots used by addResType, addOperation, getPermission and addRole.
      securityNode.add(admin);
      securityNode.add(monitor);
      monitor.add(monitor1);
      monitor.add(new DefaultMutableTreeNode("事务日志"));
      resourceNode.add(resource);
      resourceNode.add(operate);
      resourceNode.add(permission);
      resourceNode.add(role);
      otherNode.add(help);
      otherNode.add(about);
      otherNode.add(quit);
      queryNode.add(deptQuery);
      queryNode.add(userQuery);
      queryNode.add(roleQuery);
      queryNode.add(operationQuery);
      queryNode.add(objectQuery);
      queryNode.add(operationList);
      queryNode.add(objectList);
      // The JTree builds its own model from root. Other methods insert through throwaway
      // DefaultTreeModel instances that have no listeners, so the view only catches up when
      // tree.updateUI() is called.
      tree = new JTree(root);
      // Single selection keeps getLastSelectedPathComponent and nowAddNode pointing at exactly one
      // node.
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.
                                                SINGLE_TREE_SELECTION);
      tree.addTreeExpansionListener(this);
      tree.addTreeSelectionListener(this);
      tree.setCellRenderer(new MyRenderer(appContext));

      tree.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent evt) {
          // Only the right button is handled here; left clicks reach valueChanged through the
          // selection listener.
          if (evt.getButton() == MouseEvent.BUTTON3) {
            try {
              if (evt.getSource() == tree && tree.getPathForLocation(evt.getX(),
                  evt.getY()) != null) {
                // Selecting the node under the cursor fires valueChanged first, which may open a
                // page and sets nowAddNode, before setPopupMenu sets the target again for the
                // popup.
                tree.setSelectionPath(tree.getPathForLocation(evt.getX(),
                    evt.getY()));

                TreePath path = tree.getSelectionPath();
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    path.getLastPathComponent();
                setPopupMenu(node);

                // 显示右键菜单  
                popupMenu.show(tree, evt.getX(), evt.getY());

              }
            }
            catch (Exception ex) {
              // If building or showing the menu throws, the selection is dropped so no node stays
              // highlighted for a menu that did not appear.
              tree.setSelectionPath(null); // 清除选择项    
            }
          }
        }
      });

      //安全管理员
      menuSAAdd.setText("添加安全管理员");
      menuSADelete.setText("删除安全管理员");

      //组织机构
      menuAddDept.setText("添加单位");
      menuUpdateDept.setText("修改");
      menuDeleteDept.setText("删除单位");

      menuAddRole.setText("添加角色");
      menuUpdateRole.setText("修改");
      menuDeleteRole.setText("角色删除");
      menuRolePermission.setText("角色授权");

      menuAddUser.setText("添加用户");
      menuUserDept.setText("用户更换单位");
      menuUserPermission.setText("用户授权");
      menuUserDelete.setText("删除用户");

      //资源分类
      menuResTypeAdd.setText("添加资源类别");
      menuDeleteObjType.setText("删除资源类别");

      menuResAdd.setText("添加资源");
      menuResMaintain.setText("修改");
      menuDeleteObj.setText("删除资源");

      menuAddOpration.setText("添加操作");
      menuUpdateOpration.setText("修改");
      menuDeleteOpration.setText("删除操作");

      menuNewDTree.setText("新建单位树");
      menuDeptOrder.setText("单位排序");
      menuUserOrder.setText("用户排序");

      menuDTD.setText("删除单位树");

      JMenuItem[] temp = {
          menuSAAdd, menuAddDept, menuUpdateDept, menuDeleteDept, menuSADelete,
          menuAddRole, menuUpdateRole, menuDeleteRole, menuRolePermission,
          menuAddUser,
          menuUserDept, menuUserPermission, menuUserDelete,
          menuResTypeAdd, menuDeleteObjType,
          menuResAdd, menuResMaintain, menuDeleteObj,
          menuAddOpration, menuUpdateOpration, menuDeleteOpration, menuNewDTree,
          menuDeptOrder,menuUserOrder, menuDTD};

      //设置字体
      for (int i = 0; i < temp.length; i++) {
        temp[i].setFont(new Font("宋体", Font.PLAIN, 12));

      }

      //添加事件监听
      menuSAMaintain.addActionListener(this);

      menuSAAdd.addActionListener(this);
      menuResAdd.addActionListener(this);
      menuResMaintain.addActionListener(this);
      menuDeleteObj.addActionListener(this);

      menuResTypeAdd.addActionListener(this);
      menuDeleteObjType.addActionListener(this);
      menuAddDept.addActionListener(this);
      menuDeleteDept.addActionListener(this);
      menuAddRole.addActionListener(this);
      menuRolePermission.addActionListener(this);
      menuDeleteRole.addActionListener(this);
      menuAddUser.addActionListener(this);
      menuUserDept.addActionListener(this);
      menuUserPermission.addActionListener(this);
      menuUserDelete.addActionListener(this);
      menuAddOpration.addActionListener(this);
      menuUpdateOpration.addActionListener(this);
      menuDeleteOpration.addActionListener(this);
      menuNewDTree.addActionListener(this);
      menuSADelete.addActionListener(this);
      menuUserOrder.addActionListener(this);
      menuDeptOrder.addActionListener(this);
      menuDTD.addActionListener(this);

      JScrollPane scrollPane = new JScrollPane();
      Border b = new MotifBorders.BevelBorder(true, new Color(227, 230, 233),
          new Color(227, 230, 233));
      scrollPane.setBorder(b);
      scrollPane.add(tree);
      // setViewportView is what places the tree in the scrolled viewport.
      scrollPane.setViewportView(tree);

      contentPane.add(scrollPane);

      contentPane.setVisible(true);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run after start, because it appends passwordNode to root, which start creates. Any
   * isAdmin other than the exact text "true" leaves saIsAdmin false; a null isAdmin throws at
   * equals before anything is loaded.
   */
  public void setUserId(String saId, String isAdmin) {
    this.saId = saId;
    if (isAdmin.equals("true")) {
      saIsAdmin = true;
    }
    else if (isAdmin.equals("false")) {
      saIsAdmin = false;
    }
    else {
      saIsAdmin = false;
    }
    // All four lists are fetched one after another on the calling thread before this returns.
    getSADeptid(saId);
    getSAUserid(saId);
    getSARoleid(saId);
    getSASAid(saId);
    if (saIsAdmin) {
      // passwordNode goes after the six fixed branches, at index 6, and is added without a model
      // event.
      root.add(passwordNode);
    }
  }

  /**
   * 获得该管理员管理的单位权限
   * @param said String
   */
  private void getSADeptid(String said) {
    // Requests item=sadept for the given id and expects a serialized List of department id
    // strings, which deptOperate and deleteSADept compare with equals. The id is appended without
    // URL encoding, and on any failure the previous list is kept.
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).
                        append("/SAOperate?item=sadept&said=").append(said).
                        toString());
      URLConnection con = null;
      con = url.openConnection();
      // Caching is off so that each call sees the server's current data; the reLoad methods rely
      // on this when they fetch again after a change.
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      saDeptList = (List) objStream.readObject();

    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获得该管理员管理的用户权限
   * @param said String
   */
  private void getSAUserid(String said) {
    // Same request pattern with item=sauser; the resulting list is what userOperate searches.
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).
                        append("/SAOperate?item=sauser&said=").append(said).
                        toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      saUserList = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获得该管理员管理的角色权限
   * @param said String
   */
  private void getSARoleid(String said) {
    // Same pattern with item=sarole; roleOperate searches this list, and setPopupMenu calls this
    // method again before every role right-click by a non-admin.
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).
                        append("/SAOperate?item=sarole&said=").append(said).
                        toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      saRoleList = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获得该管理员管理的管理员权限
   * @param said String
   */
  private void getSASAid(String said) {
    // Same pattern with item=sasa; saOperate searches this list, and reLoadSA fetches it again.
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/SAOperate?item=sasa&said=").append(said).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      saSaList = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 添加节点
   * @param nodes String
   */
  public void addNode(String nodes) {
    // Acts only while a branch is expanded. Each '#'-separated item becomes a plain child of
    // expandedNode; for example "A#B" adds two nodes labelled A and B.
    if (this.flag) { //表明当前是打开状态   

      String[] items = nodes.split("#");
      DefaultTreeModel model = new DefaultTreeModel(root);

      for (int i = 0; i < items.length; i++) {
        DefaultMutableTreeNode myDefaultMutableTreeNode = new
            DefaultMutableTreeNode(items[i], true);
        // A first child with empty text is a placeholder and is removed before inserting.
        // expandedNode must have at least one child here, because getFirstChild throws on a leaf.
        if (this.expandedNode.getFirstChild().toString().equals("")) {
          this.expandedNode.remove(0);
        }

        // The insert index is taken from deptNode's child count, and insertNodeInto requires it to
        // be no larger than expandedNode's current child count.
        model.insertNodeInto(myDefaultMutableTreeNode, this.expandedNode,
                             deptNode.getChildCount());

      }
      // updateUI redraws from the current node structure, which the throwaway model above did not
      // announce.
      tree.updateUI();
    }
  }

  /**
   * 添加所有单位
   */
  public void addAllDeptNode(String deptNodes) {
    //页面传来的串每个字符为序列化数据的一个字节
    ByteArrayInputStream bis = new ByteArrayInputStream(deptNodes.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    // ISO-8859-1 maps chars 0 to 255 to the same byte values, so the page must encode one byte per
    // char; any char above 255 turns into '?' and the stream will not parse.
    ObjectInputStream ois = null;
    DeptNodeTree dnt = null;
    try {
      // resolveClass is overridden so that every class named in the stream, nested ones included,
      // is checked by isDeptTreeClass before it is loaded. A rejected name raises
      // InvalidClassException, which the IOException handler prints, leaving dnt null so nothing
      // is added.
      ois = new ObjectInputStream(bis) {
        protected Class resolveClass(ObjectStreamClass desc) throws IOException,
            ClassNotFoundException {
          if (!isDeptTreeClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "unexpected class");
          }
          return super.resolveClass(desc);
        }
      };
      dnt = (DeptNodeTree) ois.readObject();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    // Unlike getDept, this path neither prunes departments for non-admins nor calls tree.updateUI.
    if (dnt != null) {
      this.addAllDept(dnt, null);
    }
  }

  /**
   * 判断单位树数据中的类是否属于平台或本系统
   */
  private static boolean isDeptTreeClass(String name) {
    // Array descriptors are stripped to their element type: "[[I" becomes "I", a single-letter
    // primitive code, and passes; "[Ljava.lang.String;" becomes "java.lang.String" and passes by
    // prefix. Plain class names are tested by prefix directly, so apart from primitives only
    // java.* and com.sx.support.rbac.* names pass.
    String n = name;
    while (n.startsWith("[")) {
      n = n.substring(1);
    }
    if (n.length() == 1) {
      return true;
    }
    if (n.startsWith("L") && n.endsWith(";")) {
      n = n.substring(1, n.length() - 1);
    }
    return n.startsWith("java.") || n.startsWith("com.sx.support.rbac.");
  }

  /**
   * 添加机构
   * @param dnt DeptNodeTree
   * @param addNode DefaultMutableTreeNode
   */
  private void addAllDept(DeptNodeTree dnt, DefaultMutableTreeNode addNode) {
    // An entry with no department object is a container: its children go straight under deptNode,
    // whatever addNode is. Callers pass null for addNode, so the top-level entry is expected to be
    // such a container.
    if (dnt.getDpo() == null) {
      List son = dnt.getSon();
      for (int i = 0; i < son.size(); i++) {
        DeptNodeTree dnttemp = (DeptNodeTree) son.get(i);
        this.addAllDept(dnttemp, deptNode);
      }
    }
    else {
      // Department nodes get type 1, which deleteSADept, insertUser, addUserDept, setPopupMenu and
      // valueChanged look for.
      SxTreeNode dtn = new SxTreeNode(dnt.getDpo().getD_name());
      dtn.setId(dnt.getDpo().getD_id());
      dtn.setName(dnt.getDpo().getD_name());
      dtn.setType(1);

      DefaultTreeModel model = new DefaultTreeModel(root);
      model.insertNodeInto(dtn, addNode, addNode.getChildCount());

      // Users become type 8 children and come before any sub-departments, because they are
      // inserted first.
      List users = dnt.getUsers();
      if (users != null) {
        for (int i = 0; i < users.size(); i++) {
          UserRole temp = (UserRole) users.get(i);
          SxTreeNode udtn = new SxTreeNode(temp.getUser().getU_name());
          udtn.setId(temp.getUser().getU_id());
          udtn.setName(temp.getUser().getU_name());
          udtn.setType(8);
          model.insertNodeInto(udtn, dtn, dtn.getChildCount());
        }
      }
      List son = dnt.getSon();
      if (son != null) {
        for (int i = 0; i < son.size(); i++) {
          DeptNodeTree dnttemp = (DeptNodeTree) son.get(i);
          // Recursion goes as deep as departments are nested, each level inserting under the node
          // just created.
          this.addAllDept(dnttemp, dtn);
        }
      }
    }
  }

  /**
   * 获得单位树
   */
  public void getDept() {
    // Fetches item=dept, fills the department branch, then for non-admins prunes it to authorized
    // departments and their ancestors. It appends to deptNode without clearing it; reLoadDept
    // clears the branch before it calls getOrderDept.
    DeptNodeTree dnt = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=dept").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      dnt = (DeptNodeTree) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (dnt != null) {
      this.addAllDept(dnt, null);
    }
    //如果不是管理员则删除无权管理的单位       
    if (!saIsAdmin) {
      // Root child 0 is deptNode.
      deleteSADept(root.getChildAt(0), 0);
    }
    tree.updateUI();
  }
  
/**
 * 获取有排序的单位树
 */
	public void getOrderDept(){
		// Same steps as getDept but requests item=deptorder; reLoadDept uses this version.
		DeptNodeTree dnt = null;
	    try {
	      URL url = new URL(this.getCodeBase(),
	                        new StringBuffer(String.valueOf(appContext)).append(
	                            "/depttree?item=deptorder").toString());
	      URLConnection con = null;
	      con = url.openConnection();
	      con.setUseCaches(false);
	      InputStream in = con.getInputStream();
	      ObjectInputStream objStream = new ObjectInputStream(
	          in);
	      dnt = (DeptNodeTree) objStream.readObject();
	    }
	    catch (MalformedURLException e) {
	      e.printStackTrace();
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	    catch (ClassNotFoundException e) {
	      e.printStackTrace();
	    }
	    if (dnt != null) {
	      this.addAllDept(dnt, null);
	    }
	    //如果不是管理员则删除无权管理的单位       
	    if (!saIsAdmin) {
	      deleteSADept(root.getChildAt(0), 0);
	    }
	    tree.updateUI();
	}
  /**
   * 删除非此管理员的单位
   * @param tn TreeNode   根节点
   */
  private boolean deleteSADept(TreeNode tn, int level) {
    // Returns true when tn keeps at least one type 1 child after pruning. A department in
    // saDeptList is kept with its subtree untouched; any other department is kept only if the
    // recursive call finds a kept department below it. Example: A (not listed) holds B (listed)
    // and C (not listed, no children): C's call returns false so C is removed, B stays, and A's
    // call returns true, so A stays.
    int deptCount = 0;
    if (tn.getChildCount() == 0) {
      return false;
    }
    else {
      for (int i = 0; i < tn.getChildCount(); i++) {
        boolean bExist = false;
        // Every child is cast to SxTreeNode, so the department branch must hold only SxTreeNode
        // children.
        SxTreeNode stn = (SxTreeNode) tn.getChildAt(i);
        if (stn.getType() == 1) {
          deptCount++;
          for (int j = 0; j < this.saDeptList.size(); j++) {
            if (stn.getId().equals( (String) saDeptList.get(j))) {
              bExist = true;
              break;
            }
          }
        }
        // Non-department children such as users match neither branch and stay in place, but they
        // go with their department if it is removed.
        if (bExist) {
          continue;
        }
        else {
          if (stn.getType() == 1) {
            boolean flag = deleteSADept(stn, 0);
            if (flag) { //若子节点中有授权单位，则不删除                   
              continue;
            }
            else { //若子节点中无授权单位，则删除此单位(它不是授权单位)，接着看其后的单位
              stn.removeFromParent();
              deptCount--;
              // After the removal the next sibling shifts into index i, so i is stepped back to
              // visit it, and deptCount no longer counts the removed department.
              i--;
            }
          }
        }
      }
    }
    if (deptCount == 0) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * 获得安全管理员
   */
  public void getSa() {
    // Expects a List of String arrays with element 0 the id and element 1 the name, which is how
    // addSa reads them.
    List listSa = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=sa").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      listSa = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (listSa != null) {
      this.addSa(listSa);
    }
  }

  /**
   * 删除单位
   * @param did String
   * @return String
   */
  private String delDept(String did, String deptName) {
    // Only the name is URL-encoded; the id is appended as given. A non-null RbacMessage carries
    // text that is shown through the page's alertMsg. A null message leaves ret null, and so does
    // any request failure, and actionPerformed then removes the node.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=dept&did=").append(did).
                        append("&deptname=").append(URLEncoder.encode(deptName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      // escapeJs stops a quote or line break in the message from ending the quoted JavaScript
      // argument early.
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    // The custom unit trees are reloaded after every department delete attempt, whether a message
    // came back or not.
    this.reloadCustomDT();
    return ret;
  }

  /**
   * 删除用户
   * @param uid String
   * @return String
   */
  private String delUser(String uid, String userName) {
    // Same request and reply handling as delDept with itemType=user, but no branch is reloaded;
    // actionPerformed removes only the right-clicked node.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=user&userid=").append(uid).
                        append("&username=").append(URLEncoder.encode(userName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 删除安全管理员
   * @param said String
   * @return String
   */
  private String delSA(String said, String saName) {
    // Same request and reply handling with itemType=sa; on a null result actionPerformed removes
    // the administrator node.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=sa&said=").append(said).
                        append("&saname=").append(URLEncoder.encode(saName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 删除资源类别
   * @param objid String
   * @return String
   */
  private String delObjType(String objid, String restypeName) {
    // Same handling with itemType=objtype; on a null result the caller also reloads the permission
    // branch, which mirrors the categories.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=objtype&objid=").append(objid).
                        append("&restypename=").append(URLEncoder.encode(restypeName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 删除Obj
   * @param objid String
   * @return String
   */
  private String delObj(String objid, String resName) {
    // Same handling with itemType=obj for a single resource.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=obj&objid=").append(objid).
                        append("&resname=").append(URLEncoder.encode(resName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 删除操作
   * @param opId String
   * @return String
   */
  private String delOperation(String opId, String operateName) {
    // Same handling with itemType=operation; actionPerformed calls it only after
    // isValidateDeleteOperate has returned true.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=operation&opid=").append(
                            opId).append("&opname=").append(URLEncoder.encode(operateName, "UTF-8")).
                        toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 验证操作可否删除
   * @param opId String
   * @return boolean
   */
  private boolean isValidateDeleteOperate(String opId) {
    // Expects a serialized String, and only the exact text "true" allows deletion. A URL, I/O or
    // class failure returns false, so the delete is refused when the server cannot be reached.
    boolean ret = false;
    String s = "";
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=isvalidatedoperation&opid=").append(opId).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(in);
      s = (String) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
      return ret;
    }
    catch (IOException e) {
      e.printStackTrace();
      return ret;
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
      return ret;
    }
    if (s.equals("true")) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * 删除自定义单位树
   * @param dtId String
   * @return String
   */
  private String delDTree(String dtId, String dtName) {
    // Same handling with itemType=dtdelete for a custom unit tree.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=dtdelete&dtid=").append(
                            dtId).append("&dtname=").append(URLEncoder.encode(dtName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 删除角色
   * @param roleid String
   * @return String
   */
  private String delRole(String roleid, String roleName) {
    // Same handling with itemType=role.
    String ret = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/treeoperation?itemType=role&roleid=").append(
                            roleid).
                        append("&rolename=").append(URLEncoder.encode(roleName, "UTF-8")).toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(in);
      RbacMessage rm = (RbacMessage) objStream.readObject();
      if (rm != null) {
        ret = rm.getMessage().toString();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (ret != null) {
      JSObject win = JSObject.getWindow(this);
      win.eval(new StringBuffer("javascript:alertMsg('").append(escapeJs(ret)).append("')").toString());
    }
    return ret;
  }

  /**
   * 添加安全管理员
   * @param list List
   */
  private void addSa(List list) {
    // Each entry becomes a type 2 node under the 管理员 node. securityNode.getNextNode() is the next
    // node in preorder, which is its first child admin as long as admin keeps index 0.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        String[] temp = (String[]) list.get(i);

        SxTreeNode dtn = new SxTreeNode(temp[1]);
        dtn.setId(temp[0]);
        dtn.setName(temp[1]);
        dtn.setType(2);
        DefaultTreeModel model = new DefaultTreeModel(root);
        DefaultMutableTreeNode tn = securityNode.
            getNextNode();
        model.insertNodeInto(dtn, tn, tn.getChildCount());
      }
    }
  }

  /**
   * 获得操作
   */
  public void getOperation() {
    // Expects a List of String arrays holding id and name, as addOperation reads them.
    List listOperation = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=operation").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      listOperation = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (listOperation != null) {
      addOperation(listOperation);
    }
  }

  /**
   * 添加操作
   * @param list List
   */
  private void addOperation(List list) {
    // Operations become type 3 nodes under resourceNode child 1.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        String[] temp = (String[]) list.get(i);

        SxTreeNode dtn = new SxTreeNode(temp[1]);
        dtn.setId(temp[0]);
        dtn.setName(temp[1]);
        dtn.setType(3);
        DefaultTreeModel model = new DefaultTreeModel(root);
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) resourceNode.
            getChildAt(1); //操作根节点
        model.insertNodeInto(dtn, tn, tn.getChildCount());
      }
    }
  }

  //重新加载授权
  public void reLoadPermission() {
    // Root child 2 is resourceNode, and its child 2 is the permission root; clearing it first
    // keeps getPermission from appending a second copy.
    TreeNode tn = root.getChildAt(2);
    TreeNode pTn = tn.getChildAt(2);
    ( (DefaultMutableTreeNode) pTn).removeAllChildren();
    this.getPermission();
    tree.updateUI();
  }

  //重新加载自定义单位树
  public void reloadCustomDT() {
    // Root child 3 is customTreeNode; clearing before getCustomDT avoids appending the same trees
    // again.
    TreeNode tn = root.getChildAt(3);
    ( (DefaultMutableTreeNode) tn).removeAllChildren();
    this.getCustomDT();
    tree.updateUI();
  }
  
  //重新加载单位树
  public void reLoadDept() {
    // Root child 0 is deptNode, so the department branch is rebuilt from the ordered tree and, for
    // non-admins, pruned again.
    TreeNode tn = root.getChildAt(0);
    ( (DefaultMutableTreeNode) tn).removeAllChildren();
    this.getOrderDept();
    
    tree.updateUI();
  }

  //重新加载管理员
  public void reLoadSA() {
    // Refreshes both the visible administrator list and saSaList, so saOperate sees administrators
    // added or removed since setUserId.
    TreeNode tn = root.getChildAt(1);
    TreeNode satn = tn.getChildAt(0); //管理员
    ( (DefaultMutableTreeNode) satn).removeAllChildren();
    this.getSa();
    getSASAid(saId);
    tree.updateUI();
  }

  //获得授权图
  public void getPermission() {
    // Makes two requests: a Hashtable mapping category id to its resource tree, then the category
    // list as id/name String arrays. Each category becomes a type 10 node under the permission
    // root even when the table has no tree for it; a category whose id is missing from the table
    // shows as an empty node.
    Hashtable htPermission = null;
    List listResType = null;

    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=permission").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      htPermission = (Hashtable) objStream.readObject();

      url = new URL(this.getCodeBase(),
                    new StringBuffer(String.valueOf(appContext)).append(
                        "/depttree?item=restype").toString());
      con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      in = con.getInputStream();
      objStream = new ObjectInputStream(
          in);
      listResType = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

    DefaultTreeModel model = new DefaultTreeModel(root);
    DefaultMutableTreeNode tn = (DefaultMutableTreeNode) resourceNode.
        getChildAt(2); //权限根节点

    // If either request failed, nothing is added and the permission root keeps whatever it held.
    if (listResType == null || htPermission == null) {
      return;
    }
    else {
      for (int i = 0; i < listResType.size(); i++) {
        String[] resType = (String[]) listResType.get(i);
        ResNodeTree rnt = (ResNodeTree) htPermission.get(resType[0]);

        SxTreeNode stn = new SxTreeNode( ( (String[]) listResType.get(i))[1]);
        stn.setId( ( (String[]) listResType.get(i))[0]);
        stn.setName( ( (String[]) listResType.get(i))[1]);
        stn.setType(10);
        model.insertNodeInto(stn, tn, tn.getChildCount());

        if (rnt == null) {
          continue;
        }
        else {
          addPermission(stn, rnt.getSon());
        }
      }
    }
  }

  /**
   * 添加权限
   * @param nowNode MutableTreeNode
   * @param list List
   */
  private void addPermission(MutableTreeNode nowNode, List list) {
    // Resources become type 10 nodes. getpId and getpName are read as parallel lists, element j of
    // each forming one type 4 child, so getpName must be at least as long as getpId. Sub-resources
    // are added after these children through recursion.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        ResNodeTree rnttemp = (ResNodeTree) list.get(i);

        SxTreeNode dtn = new SxTreeNode(rnttemp.getResName());
        dtn.setId(rnttemp.getResId());
        dtn.setName(rnttemp.getResName());
        dtn.setType(10);

        DefaultTreeModel model = new DefaultTreeModel(root);
        model.insertNodeInto(dtn, nowNode, nowNode.getChildCount());

        if (rnttemp.getpId() != null) {
          for (int j = 0; j < rnttemp.getpId().size(); j++) {
            SxTreeNode pNode = new SxTreeNode(rnttemp.getpName().get(j));
            pNode.setId( rnttemp.getpId().get(j));
            pNode.setName( rnttemp.getpName().get(j));
            pNode.setType(4);

            model.insertNodeInto(pNode, dtn, dtn.getChildCount());
          }
        }
        if (rnttemp.getSon() != null) {
          addPermission(dtn, rnttemp.getSon());
        }
      }
    }
  }

  //获得角色
  public void getRole() {
    // Expects a List of RolePermission objects; only the RolePO inside each is used to build the
    // node.
    List listRole = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=role").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      listRole = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (listRole != null) {
      this.addRole(listRole);
    }
  }

  //添加角色
  private void addRole(List list) {
    // Roles become type 5 nodes under resourceNode child 3.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        RolePermission temp = (RolePermission) list.get(i);
        RolePO rpo = temp.getRole();
        SxTreeNode dtn = new SxTreeNode(rpo.getR_name());
        dtn.setId(rpo.getR_id());
        dtn.setName(rpo.getR_name());
        dtn.setType(5);
        DefaultTreeModel model = new DefaultTreeModel(root);
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) resourceNode.
            getChildAt(3); //角色根节点
        model.insertNodeInto(dtn, tn, tn.getChildCount());
      }
    }
  }

  //获得资源类别
  public void getRes() {
    // Expects a List of String arrays holding category id and name.
    List listResType = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=restype").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      listResType = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (listResType != null) {
      this.addResType(listResType);
    }
  }

  //添加资源类别
  private void addResType(List list) {
    // Each category gets a type 6 node under resourceNode child 0, then one request for that
    // category's resource tree. The try surrounds the whole loop, so an exception stops it and
    // later categories are neither added nor loaded.
    if (list != null) {
      try {
        for (int i = 0; i < list.size(); i++) {
          String[] temp = (String[]) list.get(i);
          SxTreeNode dtn = new SxTreeNode(temp[1]);
          dtn.setId(temp[0]);
          dtn.setName(temp[1]);
          dtn.setType(6);
          DefaultTreeModel model = new DefaultTreeModel(root);
          DefaultMutableTreeNode tn = (DefaultMutableTreeNode) resourceNode.
              getChildAt(0); //资源类别根节点
          model.insertNodeInto(dtn, tn, tn.getChildCount());
          //获取资源
          URL url = new URL(this.getCodeBase(),
                            new StringBuffer(String.valueOf(appContext)).
                            append(
                                "/depttree?item=res&restypeid=").append(temp[
              0]).toString());
          URLConnection con = null;
          con = url.openConnection();
          con.setUseCaches(false);
          InputStream in = con.getInputStream();
          ObjectInputStream objStream = new ObjectInputStream(in);
          // The category id goes into the query unencoded; a null reply makes addRes return
          // without adding anything.
          ResNodeTree rnt = (ResNodeTree) objStream.readObject();

          //添加资源
          this.addRes(rnt, dtn);

        }
      }
      catch (MalformedURLException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 添加资源
   * @param rnt
   * @param addNode DefaultMutableTreeNode
   */
  private void addRes(ResNodeTree rnt, DefaultMutableTreeNode addNode) {
    // An entry with no resource id groups others: its children are attached directly to addNode.
    // Entries with an id become type 7 nodes and their children nest under them.
    if (rnt == null) {
      return;
    }
    else {
      if (rnt.getResId() == null) { //无资源的节点，只添加其子节点
        List son = rnt.getSon();
        if (son != null) { //取子节点
          for (int i = 0; i < son.size(); i++) {
            ResNodeTree rnttemp = (ResNodeTree) son.get(i);
            this.addRes(rnttemp, addNode);
          }
        }
        else {
          return;
        }
      }
      else { //在树上节点上添加资源
        SxTreeNode rtn = new SxTreeNode(rnt.getResName());
        rtn.setId(rnt.getResId());
        rtn.setName(rnt.getResName());
        rtn.setType(7);

        DefaultTreeModel model = new DefaultTreeModel(root);
        model.insertNodeInto(rtn, addNode, addNode.getChildCount());

        List son = rnt.getSon();
        if (son != null) { //取子节点
          for (int i = 0; i < son.size(); i++) {
            ResNodeTree rnttemp = (ResNodeTree) son.get(i);
            this.addRes(rnttemp, rtn);
          }
        }
        else {
          return;
        }

      }
    }
  }

  /**
   * 添加新节点
   * @param nodes String
   * @param nodeid String
   * @param type String
   */
  public void addNodeEx(String nodes, String nodeid, String type) {
    // type must parse as an integer, or parseInt throws before anything is inserted.
    SxTreeNode dtn = new SxTreeNode(nodes);
    dtn.setId(nodeid);
    dtn.setName(nodes);
    dtn.setType(Integer.parseInt(type));
    // Users are not put under nowAddNode. The server's department list for the user decides where
    // they go, and a copy goes under each matching department anywhere in the branch; two
    // department ids give two user nodes.
    if (dtn.getType() == 8) {
      // 取用户应加入的单位，若有多个，复制多个
      List deptList = this.getUserDept(nodeid);
      for (int i = 0; i < deptList.size(); i++) {
        this.insertUser(dtn, root.getChildAt(0), (String) deptList.get(i));
      }
    }
    else {
      DefaultTreeModel model = new DefaultTreeModel(root);
      // Other types go under nowAddNode, so the last right-clicked or selected node must be the
      // intended parent.
      model.insertNodeInto(dtn, nowAddNode, nowAddNode.getChildCount());
    }
    tree.updateUI();
    // A new resource also gets its own node in the permission branch under the node whose id
    // equals the parent's id. A separate instance is needed because a tree node can have only one
    // parent.
    if (dtn.getType() == 7) { //为资源节点
      TreeNode tn = resourceNode.getChildAt(2); //授权根节点
      SxTreeNode stn = new SxTreeNode(nodes);
      stn.setId(nodeid);
      stn.setName(nodes);
      stn.setType(Integer.parseInt(type));
      this.addPermission(tn, ( (SxTreeNode) nowAddNode).getId(), stn);
    }
  }

  /**
   * 插入用户
   * @param userDtn SxTreeNode
   * @param deptTn TreeNode
   * @param deptId String
   */
  private void insertUser(SxTreeNode userDtn, TreeNode deptTn, String deptId) {
    // Searches the whole department subtree depth first and keeps going into a matching
    // department, so every department with that id receives a copy. clone gives a node with no
    // parent or children that shares the user object, which lets one template be inserted many
    // times.
    for (int i = 0; i < deptTn.getChildCount(); i++) {
      SxTreeNode stn = (SxTreeNode) deptTn.getChildAt(i);
      if (stn.getType() == 1) {
        if (stn.getId().equals(deptId)) {
          DefaultTreeModel model = new DefaultTreeModel(root);
          model.insertNodeInto( (SxTreeNode) userDtn.clone(), stn, stn.getChildCount());
        }
        insertUser(userDtn, stn, deptId);
      }
    }
  }

  /**
   * 取用户应加入的单位
   * @param userId String
   * @return List
   */
  private List getUserDept(String userId) {
    // Returns department id strings for the user. On failure the empty list is returned, so
    // addNodeEx then adds the user nowhere.
    List ret = new LinkedList();
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=userDept&userId=").append(userId).
                        toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(in);
      ret = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * 添加权限
   * @param tn TreeNode
   * @param id String
   * @param stn SxTreeNode
   */
  private void addPermission(TreeNode tn, String id, SxTreeNode stn) {
    // Depth-first search by id only, across every kind of node in the subtree. The match receives
    // stn through add, which fires no model event, and the break ends the scan of that level.
    // Every visited node must be an SxTreeNode.
    for (int i = 0; i < tn.getChildCount(); i++) {
      SxTreeNode tntemp = (SxTreeNode) tn.getChildAt(i);
      if (tntemp.getId().equals(id)) {
        tntemp.add(stn);
        break;
      }
      this.addPermission(tntemp, id, stn);
    }
  }

  //获取自定义单位树
  public void getCustomDT() {
    // Expects a List of String arrays holding tree id and name, as setCustomDT reads them.
    List listCustomDT = null;
    try {
      URL url = new URL(this.getCodeBase(),
                        new StringBuffer(String.valueOf(appContext)).append(
                            "/depttree?item=CustomDT").toString());
      URLConnection con = null;
      con = url.openConnection();
      con.setUseCaches(false);
      InputStream in = con.getInputStream();
      ObjectInputStream objStream = new ObjectInputStream(
          in);
      listCustomDT = (List) objStream.readObject();
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    if (listCustomDT != null) {
      this.setCustomDT(listCustomDT);
    }
  }

  /**
   * 添加自定义单位树
   * @param listCustomDT List
   */
  private void setCustomDT(List listCustomDT) {
    // Custom unit trees become type 9 nodes under customTreeNode.
    for (int i = 0; i < listCustomDT.size(); i++) {
      SxTreeNode stn = new SxTreeNode( ( (String[]) listCustomDT.get(i))[1]);
      stn.setId( ( (String[]) listCustomDT.get(i))[0]);
      stn.setName( ( (String[]) listCustomDT.get(i))[1]);
      stn.setType(9);
      DefaultTreeModel model = new DefaultTreeModel(root);
      model.insertNodeInto(stn, customTreeNode, customTreeNode.getChildCount());
    }
  }

  /**
   * 更新用户所属单位：先删除树上的该用户，再加到新单位下
   */
  public void updateUserDept(String userId, String depts) {
    // nowAddNode must be the user's node, because its name is reused for the new copies. depts is
    // '@'-separated: "d1@d2" removes every node of that user from the department branch and adds
    // one new node under each of d1 and d2.
    this.deleteUserOnTree(userId, root.getChildAt(0));
    String userName = ( (SxTreeNode) nowAddNode).getName();
    String[] dept = depts.split("@");
    for (int i = 0; i < dept.length; i++) {
      this.addUserDept(userId, userName, dept[i], root.getChildAt(0));
    }
    tree.updateUI();
  }

  /**
   * 添加用户
   * @param userId String
   * @param userName String
   * @param deptId String
   * @param tn TreeNode
   */
  private void addUserDept(String userId, String userName, String deptId,
                           TreeNode tn) {
    // Non-department children are skipped, and unlike insertUser a matching department's own
    // subtree is not searched further.
    for (int i = 0; i < tn.getChildCount(); i++) {
      SxTreeNode stn = (SxTreeNode) tn.getChildAt(i);
      if (stn.getType() == 1) { //只考虑单位
        if (stn.getId().equals(deptId)) {
          SxTreeNode stntemp = new SxTreeNode(userName);
          stntemp.setId(userId);
          stntemp.setName(userName);
          stntemp.setType(8);
          DefaultTreeModel model = new DefaultTreeModel(root);
          model.insertNodeInto(stntemp, stn, stn.getChildCount());
        }
        else {
          this.addUserDept(userId, userName, deptId, stn);
        }
      }
    }
  }

  /**
   * 删除树上的用户
   * @param userId String
   * @param tn TreeNode
   */
  private void deleteUserOnTree(String userId, TreeNode tn) {
    // Removing a child shifts the rest left, so i is stepped back. Only non-user children are
    // descended into, and removal goes through the parent without a model event.
    for (int i = 0; i < tn.getChildCount(); i++) {
      SxTreeNode stn = (SxTreeNode) tn.getChildAt(i);
      if (stn.getType() == 8) { //只考虑用户
        if (stn.getId().equals(userId)) {
          ( (SxTreeNode) tn).remove(i);
          i--;
        }
      }
      else {
        this.deleteUserOnTree(userId, stn);
      }
    }
  }

  /**
   * 修改节点
   * @param nodes String
   * @param nodeid String
   */
  public void updateNodeEx(String nodes, String nodeid, String type) {
    // Renames the last targeted node by replacing its user object, the text the tree shows, and
    // its stored name. For users, every copy in the department branch also gets the new user
    // object, but only nowAddNode's stored name changes.
    this.nowAddNode.setUserObject(nodes);
    ( (SxTreeNode) nowAddNode).setName(nodes);
    if ( ( (SxTreeNode) nowAddNode).getType() == 8) {
      this.updateUser(nodes, nodeid, root.getChildAt(0));
    }
    tree.updateUI();
  }

  /**
   * 更改节点用户
   * @param nodes String
   * @param nodeId String
   * @param tn TreeNode
   */
  private void updateUser(String nodes, String nodeId, TreeNode tn) {
    for (int i = 0; i < tn.getChildCount(); i++) {
      SxTreeNode stn = (SxTreeNode) tn.getChildAt(i);
      if (stn.getType() == 8) { //只考虑用户
        if (stn.getId().equals(nodeId)) {
          stn.setUserObject(nodes);
        }
      }
      else {
        this.updateUser(nodes, nodeId, stn);
      }
    }
  }

  public synchronized void stop() {}

  public synchronized void destroy() {}

  public void valueChanged(TreeSelectionEvent e) {
    // Runs on every selection change, including the one a right-click makes, and ends by recording
    // the node in nowAddNode.
    JTree tree = (JTree) e.getSource();
    DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) tree.
        getLastSelectedPathComponent();
    if (selectionNode != null) {
      if (selectionNode.getClass() != null) {
        if (selectionNode.getClass().getName() != null) {
          // The exact class-name test means only SxTreeNode instances take this branch; the fixed
          // labels are handled further down.
          if (selectionNode.getClass().getName().equals(
              "com.sx.support.rbac.applet.SxTreeNode")) {
            SxTreeNode dtn = (SxTreeNode) selectionNode;
            if (dtn.getType() == 1) {
              // Non-admins open a department only when deptOperate returns items, which happens
              // when the id is in saDeptList.
              if (this.saIsAdmin) {
                this.openScript(new StringBuffer("dept_maintain/dept_modify.jsp?did=").append( dtn.getId()).append("&enable=true").toString());
              }
              else {
                List ml = this.deptOperate(dtn.getId());
                if (ml.size() != 0) {
                  this.openScript(new StringBuffer("dept_maintain/dept_modify.jsp?did=").append( dtn.getId()).append("&enable=true").toString());
                }
              }
            }
            else if (dtn.getType() == 2) {
              if (this.saIsAdmin) {
                this.openScript(new StringBuffer("admin_maintain/sa_maintain.jsp?said=").append( dtn.getId()).append("&saname=").append(dtn.toString()).toString());
              }
              else {
                List ml = this.saOperate(dtn.getId());
                if (ml.size() > 0) {
                  this.openScript(new StringBuffer("admin_maintain/sa_maintain.jsp?said=").append( dtn.getId()).append("&saname=").append(dtn.toString()).toString());
                }
              }
            }
            else if (dtn.getType() == 3) {
              // Operation, category and resource pages open only for full administrators; for
              // others the selection has no effect.
              if (this.saIsAdmin) {
                this.openScript(new StringBuffer("systemres_maintain/operate_maintain.jsp?opid=").append( dtn.getId()).toString());
              }
            }
            else if (dtn.getType() == 5) {
              if (this.saIsAdmin) {
                this.openScript(new StringBuffer("role_maintain/role_modify.jsp?rid=").append( dtn.getId()).append("&enable=true").toString());
              }
              else {
                List ml = this.roleOperate(dtn.getId());
                if (ml.size() != 0) {
                  this.openScript(new StringBuffer("role_maintain/role_modify.jsp?rid=").append( dtn.getId()).append("&enable=true").toString());
                }
              }
            }
            else if (dtn.getType() == 6) { //资源类别                        
              if (this.saIsAdmin) {
            	  this.openScript(new StringBuffer("systemres_maintain/restype_maintain.jsp?restypeid=").append(dtn.getId()).toString()); 
              }              
            }
            else if (dtn.getType() == 7) {
              if (this.saIsAdmin) {
                this.openScript(new StringBuffer("systemres_maintain/res_maintain.jsp?resid=").append(dtn.getId()).toString());
              }
            }
            else if (dtn.getType() == 8) {              
              if (this.saIsAdmin) {
            	  this.openScript(new StringBuffer("user_maintain/user_maintain.jsp?userid=").append( dtn.getId()).append("&enable=true").toString());
              }
              else {
                List ml = this.userOperate(dtn.getId());
                if (ml.size() != 0) {
                	this.openScript(new StringBuffer("user_maintain/user_maintain.jsp?userid=").append( dtn.getId()).append("&enable=true").toString());
                }
              }
            }
            else if (dtn.getType() == 9) { //显示自定义单位树                        
            	// Custom unit trees open for every administrator, with the tree id and displayed
            	// name in the query.
            	openScript(new StringBuffer("deptTree.jsp?drlid=").append(dtn.getId()).append("&drlname=").append(selectionNode.toString()).toString());
            }
          }
        }
      }
    }

    if (selectionNode != null) {
      // Fixed branches are recognized by displayed label, so a label changed in start needs the
      // same change here and in setPopupMenu.
      if (selectionNode.toString().equals("会话监控")) {
        this.openScript("monitor/session_control.jsp");
      }
      if (selectionNode.toString().equals("单位查询")) {
        this.openScript("query/queryPage.jsp?queryType=1");
      }
      if (selectionNode.toString().equals("用户查询")) {
        this.openScript("query/queryPage.jsp?queryType=2");
      }
      if (selectionNode.toString().equals("角色查询")) {
        this.openScript("query/queryPage.jsp?queryType=3");
      }
      if (selectionNode.toString().equals("权限查询")) {
        this.openScript("query/queryPage.jsp?queryType=4");
      }
      if (selectionNode.toString().equals("操作查询")) {
        this.openScript("query/queryPage.jsp?queryType=5");
      }
      if (selectionNode.toString().equals("资源查询")) {
        this.openScript("query/queryPage.jsp?queryType=6");
      }
      if (selectionNode.toString().equals("资源列表")) {
        this.openScript("query/objectlist.jsp?");
      }
      if (selectionNode.toString().equals("操作列表")) {
        this.openScript("query/operationlist.jsp?");
      }
      
      if (selectionNode.toString().equals("退出系统")) {
        JSObject win = JSObject.getWindow(this);
        win.eval("javascript:reLogin()");
      }

      // A first-level branch, a direct child of the security or resource branch, or the help node
      // shows right.jsp; the password node is excluded even though it is a child of root.
      if (!selectionNode.toString().equals("修改密码") && selectionNode.getParent() != null) {
        if (selectionNode.getParent().toString().equals("控制台") ||
            selectionNode.getParent().toString().equals("安全管理") ||
            selectionNode.getParent().toString().equals("控制台") ||
            selectionNode.getParent().toString().equals("系统资源") ||
            selectionNode.toString().equals("系统帮助")) {
      	this.openScript("right.jsp?");
        }
      }
      if (selectionNode.toString().equals("关于系统")) {
        JOptionPane.showConfirmDialog(this,
                                      "安全管理平台\n 版本1.0 \n 版权所有(c) 2005—2006 星河软件","版本说明",JOptionPane.DEFAULT_OPTION);
      }
      if (selectionNode.toString().equals("退出系统")) {
        this.openScript("query/queryPage.jsp?queryType=6");
      }
      // The password page opens only when the password node exists, which setUserId adds just for
      // full administrators.
      if (saIsAdmin) {
        if (selectionNode.toString().equals("修改密码")) {
        	this.openScript(new StringBuffer("admin_maintain/sa_changepwd.jsp?saId=").append(this.saId).toString());
        }
      }
      if (selectionNode.toString().equals("事务日志")){
          this.openScript(new StringBuffer("log/log.jsp?saId=").append(this.saId).toString());
      }
      nowAddNode = selectionNode;
    }
  }

  public void openDocument(String page) {
    try {
      // Builds an absolute URL from the code base and the page path and asks the browser to show
      // it in the frame or window named aright; a malformed URL is printed and nothing opens.
      this.getAppletContext().showDocument(new URL(new StringBuffer(String.valueOf(this.getUrl())).append(page).toString()),"aright");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void openScript(String page) {
    // Hands the page path to the page's openUrl function; escapeJs stops a quote in the path from
    // ending the string literal.
    JSObject win = JSObject.getWindow(this);
    win.eval(new StringBuffer("javascript:openUrl('").append(escapeJs(page)).append("')").toString());
  }

  /**
   * 转义要放入JavaScript单引号字符串中的文本
   */
  private String escapeJs(String s) {
    // Backslashes are doubled first so that the backslashes added by the later replacements are
    // not doubled again. Example: it's becomes it\'s, and a line break becomes the two characters
    // \n.
    if (s == null) {
      return null;
    }
    return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent me) {}

  public void popupMenuWillBecomeInvisible(PopupMenuEvent me) {}

  public void popupMenuCanceled(PopupMenuEvent me) {}

  /**
   * Every test runs in turn, and each item matches at most one of them. Nearly all branches use
   * nowAddNode as set for the right-click that opened the menu.
   */
  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == menuAddDept) {
      // The 组织机构 node is not an SxTreeNode, so adding from it opens the form without a parent id
      // or name.
      if (nowAddNode instanceof SxTreeNode) {
        openDocument(new StringBuffer("dept_maintain/dept_add.jsp?sid=").append(((SxTreeNode) nowAddNode).getId()).append("&sname=").append(((SxTreeNode) nowAddNode).getName()).toString());
      }else{
      	  openDocument("dept_maintain/dept_add.jsp");
      }
    }

    if (e.getSource() == menuDeleteDept) {
      // JSObject.eval returns the confirm result as a Boolean, whose text "true" means the user
      // accepted.
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除单位？')").toString().equals("true")) {
        String deptName = this.nowAddNode.toString();
        String m = this.delDept( ( (SxTreeNode) nowAddNode).getId(), deptName);
        if (m == null) {
          // The node is detached with its children; no other copy of it in the tree is touched.
          if (nowAddNode.getChildCount() > 0) {
            nowAddNode.removeAllChildren();
            nowAddNode.removeFromParent();
          }
          else {
            nowAddNode.removeFromParent();
          }
          tree.updateUI();
        }
      }
    }

    if (e.getSource() == menuAddUser) {
      // The department id comes from the right-clicked department node that deptOperate or the
      // admin menu offered this item for.
      String deptId = ( (SxTreeNode) nowAddNode).getId();
      openDocument(new StringBuffer("user_maintain/user_add.jsp?deptid=").append(deptId).toString());
    }

    if (e.getSource() == menuUserDept) {
    	openDocument(new StringBuffer("user_maintain/user_change_dept.jsp?userid=").append(((SxTreeNode) nowAddNode).getId()).append("&username=").append(nowAddNode.toString()).toString());
    }

    if (e.getSource() == menuUserPermission) {      
    	openDocument(new StringBuffer("user_maintain/user_grant_revoke.jsp?userid=").append(((SxTreeNode) nowAddNode).getId()).append("&username=").append(nowAddNode.toString()).toString());      
    }

    if (e.getSource() == menuUserDelete) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除用户？')").toString().equals("true")) {
        String userName = this.nowAddNode.toString();
        String m = this.delUser( ( (SxTreeNode) nowAddNode).getId(), userName);
        if (m == null) {
          // Only this copy of the user is removed; other copies under other departments stay until
          // the branch is reloaded.
          nowAddNode.removeFromParent();
          tree.updateUI();
        }
      }
    }

    if (e.getSource() == menuSADelete) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除管理员？')").toString().equals("true")) {
        String saName = this.nowAddNode.toString();
        String m = this.delSA( ( (SxTreeNode) nowAddNode).getId(), saName);
        if (m == null) {
          nowAddNode.removeFromParent();
          tree.updateUI();
        }
      }
    }

    if (e.getSource() == menuDeleteRole) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除角色？')").toString().equals("true")) {
        String roleName = this.nowAddNode.toString();
        String m = this.delRole( ( (SxTreeNode) nowAddNode).getId(), roleName);
        if (m == null) {
          nowAddNode.removeFromParent();
          tree.updateUI();
        }
      }
    }

    if (e.getSource() == menuRolePermission) {
      if (this.saIsAdmin) {
    	// Full administrators and other administrators are sent to different permission pages for
    	// the same role id.
    	openDocument(new StringBuffer("role_maintain/role_permission.jsp?rid=").append( ( (SxTreeNode) nowAddNode).getId()).toString());
      }else{
    	openDocument(new StringBuffer("role_maintain/role_permission1.jsp?rid=").append( ( (SxTreeNode) nowAddNode).getId()).toString());  
      }
    }

    if (e.getSource() == menuAddRole) {
      openDocument("role_maintain/role_add.jsp");
    }

    if (e.getSource() == menuSAAdd) {
      openDocument("admin_maintain/sa_add.jsp");
    }

    if (e.getSource() == menuSAMaintain) {
      openDocument(new StringBuffer("admin_maintain/sa_maintain.jsp?said=").append(((SxTreeNode) nowAddNode).getId()).toString());
    }

    if (e.getSource() == menuSAGrantPermission) {
      openDocument("管理员授权.jsp");
    }

    if (e.getSource() == menuResTypeAdd) {
      openDocument("systemres_maintain/restype_add.jsp");
    }

    if (e.getSource() == menuDeleteObjType) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除资源类别？')").toString().equals("true")) {
        String restypeName = this.nowAddNode.toString();
        String m = this.delObjType( ( (SxTreeNode) nowAddNode).getId(), restypeName);
        if (m == null) {
          if (nowAddNode.getChildCount() > 0) {
            // After removing the category node the permission branch is rebuilt so that its copy
            // of the category disappears too.
            nowAddNode.removeAllChildren();
          }
          nowAddNode.removeFromParent();
          this.reLoadPermission();
          tree.updateUI();
        }
      }
    }

    if (e.getSource() == menuResAdd) {
      String resTypeId = "";
      TreeNode pNode = nowAddNode;
      // Walks up at most eleven levels to find the enclosing resource category (type 6). Example:
      // a resource two levels below its category finds it at l = 2.
      for (int l = 0; l <= 10; l++) {
        if ( ( (SxTreeNode) pNode).getType() == 6) {
          resTypeId = ( (SxTreeNode) pNode).getId();
          break;
        }
        else {
          pNode = pNode.getParent();
        }
      }
      // An empty id means no category was found within the walk, and no page opens.
      if (resTypeId.equals("")) {
        return; //未找到有效的资源类别Id
      }
      // On a category the form gets superresid=0; on a resource that resource's own id becomes the
      // parent.
      if ( ( (SxTreeNode) nowAddNode).getType() == 6) {
        resTypeId = ( (SxTreeNode) nowAddNode).getId();
        openDocument(new StringBuffer("systemres_maintain/res_add.jsp?superresid=0&objtypeid=").append(resTypeId).toString());
      }else{
      	openDocument(new StringBuffer("systemres_maintain/res_add.jsp?superresid=").append( ( (SxTreeNode) nowAddNode).getId()).append("&objtypeid=").append(resTypeId).toString());   
      }
    }

    if (e.getSource() == menuResMaintain) {
      openDocument("systemres_maintain/res_maintain.jsp");
    }

    if (e.getSource() == menuDeleteObj) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除资源？')").toString().equals("true")) {
        String resName = this.nowAddNode.toString();
        String m = this.delObj( ( (SxTreeNode) nowAddNode).getId(), resName);
        if (m == null) {
          if (nowAddNode.getChildCount() > 0) {
            nowAddNode.removeAllChildren();
          }
          nowAddNode.removeFromParent();
          tree.updateUI();
        }
        // The permission branch is reloaded even when the server returned a message and the
        // resource node stayed.
        this.reLoadPermission();
      }
    }

    if (e.getSource() == menuAddOpration) {
      openDocument("systemres_maintain/operate_add.jsp");
    }

    if (e.getSource() == menuDeleteOpration) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除操作？')").toString().equals("true")) {
        // The server is asked first whether the operation is still linked to resources; only a
        // "true" reply goes on to the delete.
        boolean flag = this.isValidateDeleteOperate( ( (SxTreeNode) nowAddNode).getId());
        if (flag) {
          String opName = this.nowAddNode.toString();
          String m = this.delOperation( ( (SxTreeNode) nowAddNode).getId(),
                                       opName);
          if (m == null) {
            if (nowAddNode.getChildCount() > 0) {
              nowAddNode.removeAllChildren();
            }
            nowAddNode.removeFromParent();
            tree.updateUI();
            this.reLoadPermission();
          }
        }
        else {
          JSObject win = JSObject.getWindow(this);
          win.eval("javascript:confirm('操作与资源相关联，不能删除！')");
        }
      }
    }

    if (e.getSource() == menuNewDTree) {
      openDocument("deptTree.jsp");
    }

    if (e.getSource() == menuDTD) {
      if (JSObject.getWindow(this).eval("javascript:confirm('是否删除单位树？')").toString().equals("true")) {
        String DTName = this.nowAddNode.toString();
        String m = this.delDTree( ( (SxTreeNode) nowAddNode).getId(), DTName);
        if (m == null) {
          if (nowAddNode.getChildCount() > 0) {
            nowAddNode.removeAllChildren();
          }
          nowAddNode.removeFromParent();
          tree.updateUI();
        }
      }
    }
    
    if(e.getSource() == this.menuDeptOrder){
    	String deptId="";
    	try {
			// On the plain 组织机构 node the cast throws, the exception is printed, and finally still
			// opens the ordering page with an empty deptid.
			deptId = ((SxTreeNode) nowAddNode).getId();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			openDocument(new StringBuffer("order/dept_order.jsp?deptid=").append(
					deptId).toString());
		}
    }
    
    if(e.getSource() == this.menuUserOrder){
    	// Here the cast is not guarded, so this action expects a department node as target.
    	String deptId = ( (SxTreeNode) nowAddNode).getId();
    	openDocument(new StringBuffer("order/user_order.jsp?deptid=").append(deptId).toString());
    }
  }

  /**
   * Later tests override earlier ones because each matching branch empties the menu first; for
   * data nodes the SxTreeNode switch and the custom-tree rule at the end therefore decide. The 管理员
   * node leaves nowAddNode as valueChanged set it.
   */
  public void setPopupMenu(DefaultMutableTreeNode node) {
    popupMenu.removeAll();
    if (node.toString().equals("管理员")) {
      popupMenu.removeAll();
      popupMenu.add(menuSAAdd);
    }
    
    if(node.toString().equals("组织机构")){
    	// Non-admins get an empty menu on the department root, but the node is still recorded as
    	// the target.
    	if(this.saIsAdmin){
    		popupMenu.removeAll();
    		popupMenu.add(this.menuAddDept);
    		popupMenu.add(this.menuDeptOrder);
    	}
    	this.nowAddNode = node;
    }

    if (node.toString().equals("角色")) {
      popupMenu.removeAll();
      popupMenu.add(menuAddRole);
      this.nowAddNode = node;
    }

    if (node.toString().equals("操作")) {
      popupMenu.removeAll();
      if (this.saIsAdmin) {
        popupMenu.add(menuAddOpration);
      }
      this.nowAddNode = node;
    }

    if (node.toString().equals("资源类别")) {
      popupMenu.removeAll();
      if (this.saIsAdmin) {
        popupMenu.add(menuResTypeAdd);
      }
      this.nowAddNode = node;
    }

    if (node.toString().equals("系统资源")) {
      popupMenu.removeAll();
      this.nowAddNode = node;
    }

    if (node.toString().equals("安全管理")) {
      popupMenu.removeAll();
      this.nowAddNode = node;
    }

    if (node.toString().equals("系统监控")) {
      popupMenu.removeAll();
      this.nowAddNode = node;
    }

    if (node.toString().equals("自定义单位树")) {
      // This test does not empty the menu itself; the menu was already emptied at the top.
      if (this.saIsAdmin) {
        popupMenu.add(menuNewDTree);
      }
      this.nowAddNode = node;
    }

    if (node.getParent() != null) {
      // Children of the 其他 branch get an empty menu.
      if (node.getParent().toString().equals("其他")) {
        popupMenu.removeAll();
      }
    }

    // Matched by a substring of the class name; data nodes are typed by the integer that the
    // loading methods set.
    if (node.getClass().getName().indexOf("SxTreeNode") != -1) {
      popupMenu.removeAll();
      switch ( ( (SxTreeNode) node).getType()) {
        case 1: //单位
          popupMenu.removeAll();
          
          // Non-admins get only menuAddUser, and only when deptOperate finds the id; full
          // administrators get add, order and delete actions.
          if (!this.saIsAdmin) {
            List ml = this.deptOperate( ( (SxTreeNode) node).getId());
            for (int i = 0; i < ml.size(); i++) {
              popupMenu.add( (JMenuItem) ml.get(i));
            }
          }
          else {
            popupMenu.add(menuAddDept);
            popupMenu.add(menuAddUser);
            popupMenu.add(this.menuDeptOrder);
            popupMenu.add(this.menuUserOrder);
            popupMenu.add(menuDeleteDept);
          }
          this.nowAddNode = node;
          this.addType = 1;
          break;

        case 2: //管理员
          // Non-admins get the delete item only for administrators in saSaList.
          if (!this.saIsAdmin) {
            List ml = this.saOperate( ( (SxTreeNode) node).getId());
            for (int i = 0; i < ml.size(); i++) {
              popupMenu.add( (JMenuItem) ml.get(i));
            }
          }
          else {
            popupMenu.add(menuSADelete);
          }
          this.nowAddNode = node;
          this.addType = 2;
          break;

        case 3: //操作
          if (this.saIsAdmin) {
            popupMenu.add(menuDeleteOpration);
          }
          this.nowAddNode = node;
          this.addType = 3;
          break;

        case 4:
          this.nowAddNode = node;
          this.addType = 4;
          break;

        case 5: //角色
          if (!this.saIsAdmin) {
            // Role rights are fetched again on each right-click, so roles granted since setUserId
            // are taken into account.
            this.getSARoleid(saId);
            List ml = this.roleOperate( ( (SxTreeNode) node).getId());
            for (int i = 0; i < ml.size(); i++) {
              popupMenu.add( (JMenuItem) ml.get(i));
            }
          }
          else {
            popupMenu.add(menuRolePermission);
            popupMenu.add(menuDeleteRole);
          }
          this.nowAddNode = node;
          this.addType = 5;
          break;

        case 6: //资源类别
          // Categories and resources offer actions only to full administrators; for others the
          // menu stays empty.
          if (this.saIsAdmin) {
            popupMenu.add(menuResAdd);
            popupMenu.add(menuDeleteObjType);
          }
          this.nowAddNode = node;
          this.addType = 6;
          break;

        case 7: //资源
          if (this.saIsAdmin) {
            popupMenu.add(menuResAdd);
            popupMenu.add(menuDeleteObj);
          }
          this.nowAddNode = node;
          this.addType = 7;
          break;

        case 8: //用户
          if (!this.saIsAdmin) {
            List ml = this.userOperate( ( (SxTreeNode) node).getId());
            for (int i = 0; i < ml.size(); i++) {
              popupMenu.add( (JMenuItem) ml.get(i));
            }
            // menuUserPermission is always added for non-admins; if userOperate already added it,
            // adding the same component again moves it to the end rather than showing it twice.
            popupMenu.add(menuUserPermission);
          }
          else {
            popupMenu.add(menuUserPermission);
            popupMenu.add(menuUserDelete);
            popupMenu.add(this.menuUserDept);
          }
          this.nowAddNode = node;
          this.addType = 8;
          break;

        default:
          break;

      }
    }

    if (node.getParent() != null) {
      // Children of the custom tree branch end up with only the delete item; the switch has no
      // case for their type 9.
      if (node.getParent().toString().equals("自定义单位树")) {
        popupMenu.removeAll();
        popupMenu.add(menuDTD);
        this.nowAddNode = node;
      }
    }

  }

  private List saOperate(String saId) {
    // Returns menuSADelete when the id is in saSaList and an empty list otherwise; callers treat
    // an empty list as no permission. The list elements must be Strings.
    List ret = new LinkedList();
    boolean bExist = false;
    for (int i = 0; i < this.saSaList.size(); i++) {
      String saidTemp = (String) saSaList.get(i);
      if (saidTemp.equals(saId)) {
        bExist = true;
        break;
      }
    }
    if (bExist) {
      ret.add(this.menuSADelete);
    }
    return ret;
  }

  private List roleOperate(String roleId) {
    // Returns the grant and delete items when the role id is in saRoleList, otherwise an empty
    // list.
    List ret = new LinkedList();
    boolean bExist = false;
    for (int i = 0; i < this.saRoleList.size(); i++) {
      String rid = (String) saRoleList.get(i);
      if (rid.equals(roleId)) {
        bExist = true;
        break;
      }
    }
    if (bExist) {
      ret.add(this.menuRolePermission);
      ret.add(this.menuDeleteRole);
    }
    return ret;
  }

  private List userOperate(String userId) {
    // Returns the change-department, grant and delete items when the user id is in saUserList,
    // otherwise an empty list.
    List ret = new LinkedList();
    boolean bExist = false;
    for (int i = 0; i < this.saUserList.size(); i++) {
      String uid = (String) saUserList.get(i);
      if (uid.equals(userId)) {
        bExist = true;
        break;
      }
    }
    if (bExist) {
      ret.add(this.menuUserDept);
      ret.add(this.menuUserPermission);
      ret.add(this.menuUserDelete);
    }
    return ret;
  }

  private List deptOperate(String deptId) {
    // Returns menuAddUser when the department id is in saDeptList; valueChanged uses a non-empty
    // result as the right to open the department page.
    List ret = new LinkedList();
    boolean bExist = false;
    for (int i = 0; i < this.saDeptList.size(); i++) {
      String did = (String) saDeptList.get(i);
      if (did.equals(deptId)) {
        bExist = true;
        break;
      }
    }
    if (bExist) {
      ret.add(this.menuAddUser);
    }
    return ret;
  }

  public void treeExpanded(TreeExpansionEvent e) {
    // Records the expanded node for addNode and sets flag. getIndex returns the child position
    // under the root, or -1 for nodes that are not direct children, so the script call fires only
    // when deptNode is expanded, passing its level, 1.
    TreePath path = e.getPath();
    if (path != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
          path.getLastPathComponent();
      expandedNode = node;
      this.flag = true;

      if (node != null && node.getRoot().getIndex(node) == 0) {  //单位根处理              
        JSObject win = JSObject.getWindow(this);
        win.eval(new StringBuffer("javascript:getTreeData('").append(node.getLevel()).append("')").toString());
      }
    }
  }

  //收缩触发                                                     
  public void treeCollapsed(TreeExpansionEvent e) {
    // Any collapse clears flag, even of a branch other than expandedNode, so addNode stops working
    // until the next expansion.
    this.flag = false;
  }

}
