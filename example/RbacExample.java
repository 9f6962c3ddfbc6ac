/*
 * What a calling program does with the client library: read the settings, take both factories'
 * instances, log a user in, check one permission, list the units, log out.
 * Arguments (optional): nickname, password, operation id, object id.
 */
import com.sx.support.rbac.api.Login;
import com.sx.support.rbac.api.LoginFactory;
import com.sx.support.rbac.api.UserInfoDesc;
import com.sx.support.rbac.api.UserInfoFactory;
import com.sx.support.rbac.conf.TypeConf;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.UserDetailPO;

public class RbacExample {
	public static void main(String[] args) throws Exception {
		// Defaults in argument order: nickname, password, operation id, object id.
		String[] arg = { "testUser", "0", "0000000001", "0000000121" };
		// Given arguments replace the defaults from the front; any beyond four are ignored.
		System.arraycopy(args, 0, arg, 0, Math.min(args.length, arg.length));
		// Settings are read first, before either factory instance is taken or any remote call
		// runs.
		new TypeConf().initSxConfig();
		Login login = new LoginFactory().getInstance("1");
		UserInfoDesc userInfo = new UserInfoFactory().getInstance("1");

		UserDetailPO user = login.queryUserDetailRemote(arg[0], arg[1]);
		// A null user means the login was refused, and nothing further runs.
		if (user == null) {
			System.out.println("login refused");
			return;
		}
		System.out.println("logged in: " + user.getUserName() + " of " + user.getUserDName()
				+ ", session " + user.getSessionId());
		Boolean allowed = userInfo.checkUser(user.getSessionId(), user.getUserId(), arg[2], arg[3]);
		System.out.println("operation " + arg[2] + " on " + arg[3] + ": " + allowed);
		DeptPO[] depts = userInfo.queryAllDeptRemote();
		// The null test lets an absent unit list print nothing instead of failing.
		for (int i = 0; depts != null && i < depts.length; i++) {
			System.out.println("unit " + depts[i].getD_id() + " " + depts[i].getD_name());
		}
		userInfo.logoutSession(user.getSessionId());
		System.out.println("logged out");
	}
}
