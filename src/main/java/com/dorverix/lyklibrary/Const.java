package com.dorverix.lyklibrary;

public class Const {
	/**服务器地址: the system property ylInside.server when set, else 正式服*/
	private static final String SERVER=System.getProperty("ylInside.server");
	/**正式服*/
	public static String IP=SERVER!=null?SERVER:"http://www.app-server.example/";

	/**
	 * When false, the activity title gets a suffix naming the server that URL matches.
	 */
	public static boolean isShengChan=true;
	public static String URL=IP+"api/";
	/**配置文件地址*/
	public static String imageFontIp=SERVER!=null?SERVER+"images/":"https://images.example/";
	/**WebSocket*/
	public static final String wsUrl=IP.replaceFirst("^http","ws")+"socket?token=TOKEN_PLACEHOLDER";
	/**
	 * URL is mutable, so this returns whatever the field holds at call time.
	 */
	public static String getUrl() {
		return URL;
	}
	public static String getIP() {
		return IP;
	}
	public static String getImageFontIp() {
		return imageFontIp;
	}
	public static boolean DEBUG = true;
	/**
	 * 安全的接口获取
	 */
	public static String getSafeUrl(){
		// Any URL that does not contain the server address selects the test server, whichever
		// test IP URL points at.
		if(Const.URL.contains(IP)){
			return IP+"safeApi/";
		}else{
			return "http://203.0.113.123:8082/safeApi/";
		}
	}
	/**
	 * 工作流接口
	 */
	public static String getWorkFlowUrl(){
		if(Const.URL.contains(IP)){
			return IP+"wfApi/";
		}else{
			return "http://203.0.113.127:8099/wfApi/";
		}
	}
	/**
	 * 工作流表单地址
	 */
	public static String getFlowFormUrl(){
		if(Const.URL.contains(IP)){
			return IP+"workFlow/index.html";
		}else{
			return "http://203.0.113.31/workFlow/index.html";
		}
	}

	public static final class Network {
		/**
		 * Integer codes for connection type; 0 means no connection.
		 */
		public static final int NONE = 0;   //无网络连接
		public static final int WIFI = 1;   //wifi 连接
		public static final int MOBILE = 2; //移动网络
	}
}
