/*
 * Serializable parameter bag for one HTTP request, filled through setters and identified by a
 * random id made at construction. equals and hashCode use only that id. So two objects with
 * identical fields are unequal, while a deserialized copy equals its source because the id is
 * serialized with it. Two builders render the fields as <httpsdk> XML: one with connection and
 * authentication settings, and one describing a file transfer on a given handle.
 */
package com.huawei.http.data;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.common.HttpType;
import com.huawei.log.TagInfo;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.UUID;

public class HttpRequestParam implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID  = -1108212248725171482L;
	/**
	 * Written into both the timeout and tryconnecttimeout elements; it cannot be changed per
	 * request.
	 */
	private static final int TIMEOUT            = 20;
	/**
	 * A UUID with its dashes removed, giving 32 hex characters. There is no setter, so it stays
	 * fixed for the object's life.
	 */
	private String id                           = UUID.randomUUID().toString().replace("-", "");
	private String ipAddress;
	private int port;
	private String url;
	private String method;
	private String header;
	private String body;
	private boolean isSyncSend;
	private int tlsMode;
	private HttpType.HttpRequestType requestType;
	private int authMode;
	private String account;//登陆账号
	private String password;
	private String fullnumber;//用于鉴权
	private String filePath;//文件上传，下载路径

	public String getId() {
		return id;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public HttpType.HttpRequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(HttpType.HttpRequestType requestType) {
		this.requestType = requestType;
	}

	public boolean isSyncSend() {
		return isSyncSend;
	}

	public void setSyncSend(boolean isSyncSend) {
		this.isSyncSend = isSyncSend;
	}

	public int getTlsMode() {
		return tlsMode;
	}

	public void setTlsMode(int tlsMode) {
		this.tlsMode = tlsMode;
	}

	public int getAuthMode() {
		return authMode;
	}

	public void setAuthMode(int authMode) {
		this.authMode = authMode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFullnumber() {
		return fullnumber;
	}

	public void setFullnumber(String fullnumber) {
		this.fullnumber = fullnumber;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public int hashCode() {
		// Uses only id, matching equals, so instances work as hash keys even while other fields
		// change.
		return id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HttpRequestParam)) {
			return false;
		}
		HttpRequestParam otherObject = (HttpRequestParam) obj;
		// Only ids are compared. An object whose id is empty equals nothing but itself, which the
		// reference check above catches.
		return (!(TextUtils.isEmpty(otherObject.getId())) && otherObject.getId().equals(this.id));
	}

	/**
	 * Authentication values are XML-escaped; other values are inserted as they are. A null field
	 * is written as the text "null".
	 */
	public String getCreateHttpHandleParam() {
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");
		strParam.append("<hostip>").append(ipAddress).append("</hostip>");
		strParam.append("<hostport>").append(port).append("</hostport>");
		strParam.append("<tlsmode>").append(tlsMode).append("</tlsmode>");
		strParam.append("<timeout>").append(TIMEOUT).append("</timeout>");
		strParam.append("<tryconnecttimeout>").append(TIMEOUT).append("</tryconnecttimeout>");
		strParam.append("<authmode>").append(authMode).append("</authmode>");

		// The authentication block is added only for a nonzero authMode. With authMode 0 the
		// output stops after the authmode element, so account and password are left out entirely.
		if (authMode != 0) {
			strParam.append("<authpara>");
			strParam.append("<username>").append(StringUtil.escapeXml(account)).append("</username>");
			strParam.append("<password>").append(StringUtil.escapeXml(password)).append("</password>");
			// cnonce is written only when fullnumber is non-empty; otherwise authpara holds just
			// username and password.
			if (!TextUtils.isEmpty(fullnumber)) {
				strParam.append("<cnonce>").append(StringUtil.escapeXml(fullnumber)).append("</cnonce>");
			}
			strParam.append("</authpara>");
		}

		strParam.append("</httpsdk>");
		return strParam.toString();
	}

	/**
	 * The handle is written as given. method, url and filePath are inserted without escaping. Only
	 * the Connection header is sent, fixed to Keep-Alive, and progress reporting is always
	 * requested.
	 */
	public String getTransFileParam(int handle) {
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");
		strParam.append("<handle>").append(handle).append("</handle>");
		strParam.append("<method>").append(method).append("</method>");
		strParam.append("<url>").append(url).append("</url>");
		strParam.append("<heads>");
		strParam.append("<Connection>").append("Keep-Alive").append("</Connection>");
		strParam.append("</heads>");
		strParam.append("<filepath>").append(filePath).append("</filepath>");
		strParam.append("<needprogress>").append("1").append("</needprogress>");
		strParam.append("</httpsdk>");
		// The whole request string, including url and filePath, is logged at debug level before it
		// is returned.
		Logger.beginDebug(TagInfo.TAG).p("HttpManager:TransFile:" + strParam).end();

		return strParam.toString();
	}

	@Override
	public String toString() {
		// Leaves out account, password and fullnumber, though the handle builder writes them.
		StringBuilder builder = new StringBuilder();
		builder.append("HttpRequestParam [id=");
		builder.append(id);
		builder.append(", ipAddress=");
		builder.append(ipAddress);
		builder.append(", port=");
		builder.append(port);
		builder.append(", url=");
		builder.append(url);
		builder.append(", method=");
		builder.append(method);
		builder.append(", header=");
		builder.append(header);
		builder.append(", body=");
		builder.append(body);
		builder.append(", isSyncSend=");
		builder.append(isSyncSend);
		builder.append(", tls_mode=");
		builder.append(tlsMode);
		builder.append(", requestType=");
		builder.append(requestType);
		builder.append(", authMode=");
		builder.append(authMode);
		builder.append(", filePath=");
		builder.append(filePath);
		builder.append("]");
		return builder.toString();
	}

}
