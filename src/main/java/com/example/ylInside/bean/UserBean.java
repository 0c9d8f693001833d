/*
 * Response record of user fields, almost all plain strings, some under cyr-prefixed names.
 * userName and num start as empty strings and user starts as a new Userbean, so these three are
 * non-null right after construction.
 */
package com.example.ylInside.bean;

import com.dorverix.lyklibrary.bean.HttpResult;
import com.dorverix.lyklibrary.bean.Userbean;

public class UserBean extends HttpResult {

	public String id;
	public String name;
	public String lxdh;
	public String sfzhm;
	public String driverLicense;
	public String qualificationCertificate;
	public String userId;
	public String token;
	public String deptId;
	public String roleId;
	public String isUser;
	public String sfzhmPathZm;
	public String sfzhmPathFm;
	public String lsswdjPath;
	public String mainCardFile;
	public String oppCardFile;
	public String idCard;
	public String shyj;
	public String isLogin;
	public String flag;

	public String cyrId;
	public String skr;
	public String skrUserId;
	public String cyrName;
	public String cyrSfzh;
	public String cyrLxdh;
	public String passWord;
	public String userName ="";
	public String num ="";
	/**
	 * Created eagerly so callers can read nested fields without first checking user for null.
	 */
	public Userbean user =new Userbean() ;
}
