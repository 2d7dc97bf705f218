package com.zaldavia.yixin.android.network;

/**
 * 服务器地址配置
 * <p>
 * The one host setting of the app: the system property {@code yixin.server} ("host:port"),
 * by default the loopback port of the backend stand-in. Plain http. The api requests
 * ({@link ApiClient}) and the built-in web pages all go to this address.
 */
public class ServerConfig {
	/** 服务器设置的系统属性名，值为 "host:port" */
	public static final String PROPERTY = "yixin.server";
	/** 默认服务器: 本机的后台替身 */
	public static final String DEFAULT_SERVER = "127.0.0.1:18080";

	public ServerConfig() {
	}

	/** 服务器 "host:port" */
	public static String getServer() {
		return System.getProperty(PROPERTY, DEFAULT_SERVER);
	}

	/** 服务器主机名 */
	public static String getHost() {
		String server = getServer();
		int colon = server.lastIndexOf(':');
		return colon < 0 ? server : server.substring(0, colon);
	}

	/** 服务器端口，未写端口时为 80 */
	public static int getPort() {
		String server = getServer();
		int colon = server.lastIndexOf(':');
		return colon < 0 ? 80 : Integer.parseInt(server.substring(colon + 1));
	}

	/** 服务器地址 "http://host:port"，不带结尾的 "/" */
	public static String getBaseUrl() {
		return "http://" + getServer();
	}

	public static String getServerUrl() {
		return getBaseUrl();
	}

	/** 内置网页的服务器地址 */
	public static String getWebServerUrl() {
		return getBaseUrl();
	}

	/** 健康支付客户端的下载地址 */
	public static String getDownloadUrl() {
		return getBaseUrl() + "/download/jkpay.apk";
	}

	public static String getApkUrl() {
		return getDownloadUrl();
	}

	/** 未开通健康支付时(1023)的提示 */
	public static String getNoticeText() {
		return "您还没有开通健康支付，请先下载健康支付客户端：" + getDownloadUrl();
	}

	public static String getNoticeMessage() {
		return getNoticeText();
	}

	public static String getTipText() {
		return getNoticeText();
	}

	/** K服务介绍页，医生版与个人版不同 */
	public static String getKIntroductionUrl(boolean isDoctor) {
		return getBaseUrl() + (isDoctor ? "/innerweb/kintroduction_doc.html" : "/innerweb/kintroduction_user.html");
	}

	/** K服务协议页，医生版与个人版不同 */
	public static String getProtocolUrl(boolean isDoctor) {
		return getBaseUrl() + (isDoctor ? "/innerweb/kprotocol_doc.html" : "/innerweb/kprotocol_user.html");
	}

	/** 资讯详情页 */
	public static String getNewsDetailUrl(int id) {
		return getBaseUrl() + "/index.php?s=/Article/Index/detail/id/" + id;
	}
}
