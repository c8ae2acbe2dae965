/*
 * Logs in to a single-sign-on service with the current user's stored credentials, keeps the
 * returned cookies in static fields, and can pass them to the WebView cookie store or return them
 * as a Cookie header for two configured hosts. w3LoginSSO and w3LoginSSOPrepare run the login POST
 * on a worker thread and wait for it only a bounded time; w3LoginSSO also copies the cookies into
 * the WebView. The cookies named hwsso_login and hwssot3 are tracked separately: the first must be
 * non-blank and the second must pass a time check before w3LoginSSO, w3SSOready or
 * getW3Cookies(host) treat the cookies as usable. All state is static and shared by every caller,
 * w3ClearSSO resets it, and mContext is set only by w3LoginSSO.
 */
package com.huawei.http;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.config.PackageConfiguration;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.svn.sdk.thirdpart.httpclient.SvnClientConnectionOperator;
import com.huawei.svn.sdk.thirdpart.httpclient.SvnHttpSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class IDeskSSOUtils {
	private static final String SCHEME_HTTP = "http";
	private static final int HTTP_PORT = 80;
	private static final String W3_SSO_POST = "/login/login.do";
	
	private static final String URL_ENCODE_UTF_8 = "UTF-8";
	
	private static final String  UID                 = "uid";
	private static final String  SSOPWD              = "password";
	private static final String  VERIFY_CODE         = "verifyCode";
	private static final String  ACTION_FLAG         = "actionFlag";
	private static final String  LANG                = "lang";
	private static final String  LOGIN_METHOD        = "loginMethod";
	private static final String  LOGIN_PAGE_TYPE     = "loginPageType";
	private static final String  W3M_CLIENT_IP       = "w3mClientIp";
	
	private static final String SET_COOKIE_SEPARATOR = "; ";
	
	/**
	 * Every cookie from the last successful login, in reverse of the order the cookie store
	 * returned them; cleared at the start of each login attempt and by w3ClearSSO.
	 */
	private static List<IDeskCookie> sessionCookies = new ArrayList<IDeskCookie>();
	/**
	 * These two point into sessionCookies and stay null until a login response carries a cookie of
	 * that name, matched without regard to case.
	 */
	private static IDeskCookie hwssoLoginCookie = null;
	private static IDeskCookie hwssot3 = null;
	
	/**
	 * Needed by setW3Cookies and w3ClearSSO for CookieSyncManager, so w3ClearSSO leaves the
	 * WebView alone until w3LoginSSO has run once.
	 */
	private static Context mContext = null;
	
	/**
	 * Returns 0 on every path; callers learn the outcome through w3SSOready or getW3Cookies(host).
	 * If the cookies are still usable no request is made; otherwise the caller blocks up to 9
	 * seconds for the worker, which is then interrupted whether or not it finished.
	 */
	public static int w3LoginSSO(Context context,String url) {
		mContext = context;
		if (w3CookiesAvail() ) {
			Logger.debug("eSpaceService","w3LoginSSO return 0");
			return 0;
		} else {
			Thread w3LoginSSOThread = new Thread(new Runnable () {
				@Override
				public void run() {
					try {
						Logger.debug("eSpaceService","w3LoginSSO Enter !");
						
						// Reads user info directly from LoginAgent, whereas w3LoginSSOPrepare goes
						// through getLoginParam().
						LoginParam.UserInfo user = LoginAgent.getInstance().getUserInfo();
						if (null == user ){
							Logger.debug("eSpaceService","w3LoginSSO userInfo == null");
							return;
						}
						
						String userName = user.userName;						
				    	String pwValue  = user.password;
				    	
				    	// Empty credentials end the attempt before any request is sent.
				    	if (	"".equalsIgnoreCase(userName) 
				    		 || "".equalsIgnoreCase(pwValue) ) {
				    		Logger.debug("eSpaceService","w3LoginSSO userName is empty");
				    		return;
				    	}
	    				try {
	    					String strW3Url = PackageConfiguration.getW3Url();
							String str3msUrl = PackageConfiguration.get3msUrl();
							// The boolean result is ignored; setW3Cookies checks sessionCookies
							// itself, so a failed login simply leaves nothing to copy.
							getW3Cookies(userName,pwValue);
							setW3Cookies(strW3Url, str3msUrl);
	    				}catch(Exception e) {
	                		Logger.error("eSpaceService", e);
	                	}
					} catch (Exception e) {
						Logger.error("eSpaceService", e);
					}
				}				
			});
			w3LoginSSOThread.start();
			try {
				w3LoginSSOThread.join(9000);
				w3LoginSSOThread.interrupt();
			} catch (Exception e) {
				Logger.error("eSpaceService", e);
			}
			Logger.debug("eSpaceService","w3LoginSSO return !");
		}
		return 0;
	}
	
	/**
	 * Runs the same login as w3LoginSSO, but sends a request without first checking whether the
	 * cookies are still usable and does not copy them into the WebView; it waits at most 6
	 * seconds, interrupts the worker, and returns 0.
	 */
	public static int w3LoginSSOPrepare() {
		Thread w3LoginSSOPrepareThread = new Thread(new Runnable () {
			@Override
			public void run() {				
				try {
					Logger.debug("eSpaceService","w3LoginSSOPrepareThread Enter !");
				    	LoginParam.UserInfo user = LoginAgent.getInstance().getLoginParam().getUserInfo();
				    	String userName = user.userName;						
				    	String pwValue  = user.password;
				    	
				    	if (	"".equalsIgnoreCase(userName)
			    			|| "".equalsIgnoreCase(pwValue) ) 
				    	{
			    			return;
			    		}
				    		
			    		try {	    			
			    			getW3Cookies( userName, pwValue);
		    			}catch(Exception e) {
		            		Logger.error("eSpaceService", e);
		            	}			
				} catch (Exception e) {
					Logger.error("eSpaceService", e);
				}
			}
		});
		w3LoginSSOPrepareThread.start();
		try {
			w3LoginSSOPrepareThread.join(6000);
			w3LoginSSOPrepareThread.interrupt();
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}
		Logger.debug("eSpaceService","w3LoginSSOPrepareThread return !");
		return 0;
	}
	
	public static boolean w3SSOready() {
		if (w3CookiesAvail()) {
			return true;
		} else {
			Logger.debug("eSpaceService","w3SSO is not Ready !");
			return false;
		}
	}

	/**
	 * True only when hwsso_login is non-blank and hwssot3 holds a non-blank value that
	 * w3CookiesExpiry accepts as recent; an exception leaves the result false.
	 */
	private static boolean w3CookiesAvail() {
		boolean isAvail = false;
		String value = "";
		if(w3CookiesExist()) {
			try {
				if (null != hwssot3 ){
					value = hwssot3.getValue();
					if (null != value) {
						if ( !"".equals(value.trim()) ) {
							if(w3CookiesExpiry(value)) {
								isAvail = true;
							} else {
								isAvail = false;
							}
						} else {
							isAvail = false;
						}
					} else {
						isAvail = false;
					}
				} else {
					isAvail = false;
				}
			} catch (Exception e) {
				Logger.error("eSpaceService", e);
			}
		} else {
			isAvail = false;
		}		
		return isAvail;
	}

	private static boolean w3CookiesExist() {
		boolean isExist = false;
		String value = "";
		try {
			if (null != hwssoLoginCookie ){
				value = hwssoLoginCookie.getValue();
				if (null != value) {
					if ( !"".equals(value.trim()) ) {
							isExist = true;
					} else {
						isExist = false;
					}
				} else {
					isExist = false;
				}
			} else {
				isExist = false;
			}
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}		
		return isExist;
	}

	/**
	 * Posts the login form and rebuilds the cookie state from the response. Earlier cookies are
	 * discarded before the request, so a failed attempt leaves sessionCookies empty and both
	 * tracked cookies null. Returns true on HTTP 200 even when that response set no cookies.
	 */
	private static boolean getW3Cookies(String InUid, String inpd) {
		Logger.debug("eSpaceService","w3LoginSSO getW3Cookies Enter !");
		if (	 "".equalsIgnoreCase(InUid) 
			  || "".equalsIgnoreCase(inpd) ) {
			Logger.debug("eSpaceService","w3LoginSSO getW3Cookies Invalied param !");
			return false;
		}
		
		boolean isSuccess = false;
		
		if (sessionCookies != null) {
			sessionCookies.clear();
		}
		
		hwssoLoginCookie = null;
		
		hwssot3 = null;
		
		String uid						= InUid;
		String password					= inpd;
		// These form values are fixed and sent with every login.
		String verifyCode				= "2345"; 
		String actionFlag				= "loginAuthenticate"; 
		String lang						= "zh"; 
		String loginMethod				= "login"; 
		String loginPageType			= "mix"; 
		// Empty when no non-loopback IPv4 address is found; the field is sent anyway.
		String w3mClientIp				= getDeviceIp(); 
		
		// Only the http scheme on port 80 is registered, and both the socket factory and the
		// connection operator come from the Svn SDK, so the request travels over that SDK's
		// connections.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
	    		   schemeRegistry.register(new Scheme(SCHEME_HTTP, 
    			                             new SvnHttpSocketFactory(), 
    			                             HTTP_PORT));
	    		   
	    HttpParams params = new BasicHttpParams();
	    
	    ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager( 
	    		params, 
	    		schemeRegistry) {
	    	    @Override
	    	    protected ClientConnectionOperator createConnectionOperator( final SchemeRegistry schreg) {
	    	        return new SvnClientConnectionOperator(schreg);
	    	    }
	    };
	    
	    // A new client for each call; the finally block shuts down its connection manager on every
	    // outcome.
	    SvnHttpClient httpClient = new SvnHttpClient(clientConnectionManager, params);

		try {	
			HttpPost httpRequest = new HttpPost(
					PackageConfiguration.getSsoLoginUrl() 
					+ W3_SSO_POST);
			
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair(UID, 				uid));
			parameters.add(new BasicNameValuePair(SSOPWD, 			password));
			parameters.add(new BasicNameValuePair(VERIFY_CODE, 		verifyCode));
			parameters.add(new BasicNameValuePair(ACTION_FLAG, 		actionFlag));
			parameters.add(new BasicNameValuePair(LANG, 			lang));
			parameters.add(new BasicNameValuePair(LOGIN_METHOD, 	loginMethod));
			parameters.add(new BasicNameValuePair(LOGIN_PAGE_TYPE, 	loginPageType));
			parameters.add(new BasicNameValuePair(W3M_CLIENT_IP, 	w3mClientIp));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, URL_ENCODE_UTF_8);
			
			httpRequest.setEntity(entity);
			
			HttpContext context = new BasicHttpContext();
			
			// A new cookie store for each request holds only the cookies set during this exchange,
			// so nothing carries over from earlier attempts.
			CookieStore cookieStore = new BasicCookieStore();
	
			context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
			
			HttpResponse httpResponse = httpClient.execute(httpRequest, context);
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				List<Cookie> cookies = cookieStore.getCookies();
				if (!cookies.isEmpty()) {
					// Walks the list from the end, which is why sessionCookies is stored in
					// reverse; if two cookies share a tracked name, the one earliest in the store
					// is assigned last and wins.
					for (int i = cookies.size();i > 0;i--) {
						Cookie c = cookies.get(i-1);
						
	                    String name = c.getName();    
	                    String value = c.getValue(); 
	                    String domain = c.getDomain();
	                    IDeskCookie tmpCookie = new IDeskCookie();
	                    tmpCookie.setName(name);
	                    tmpCookie.setValue(value);
	                    tmpCookie.setDomain(domain);	
	                    if (sessionCookies != null) {
	                    	sessionCookies.add(tmpCookie);
	                    }
	                    if (name.equalsIgnoreCase("hwsso_login")) {
	                    	Logger.debug("eSpaceService","w3LoginSSO Http Response 200! find hwsso_login");
	                    	hwssoLoginCookie = tmpCookie;
	                    } else if (name.equalsIgnoreCase("hwssot3")) {
	                    	Logger.debug("eSpaceService","w3LoginSSO Http Response 200! find hwssot3");
	                    	hwssot3 = tmpCookie;
	                    }
					}
					Logger.debug("eSpaceService","w3LoginSSO getW3Cookies success, cookies.size="+cookies.size());
				}
				Logger.info("eSpaceService", "get w3 cookies success!!");
				isSuccess = true;
				
			} else {
				Logger.info("eSpaceService", "get w3 cookies fail , statusCode:" + httpResponse.getStatusLine().getStatusCode());
				isSuccess = false;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (ClientProtocolException e) {
			Logger.error("eSpaceService", e);
			isSuccess = false;
		} catch (UnsupportedEncodingException e) {
			Logger.error("eSpaceService", e);
			isSuccess = false;
		} catch (IOException e) {
			Logger.error("eSpaceService", e);
			isSuccess = false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return isSuccess;
	}
	
	/**
	 * Builds a Cookie header value only for a host equal to getW3Url() or get3msUrl(). Returns
	 * empty when the cookies are not usable or fewer than two were stored. Duplicate names
	 * collapse to one entry, and HashMap order is unspecified, so cookies a=1 and b=2 may give
	 * "a=1; b=2" or "b=2; a=1".
	 */
	public static String getW3Cookies(String host) {
		if ( !(PackageConfiguration.get3msUrl().equals(host)
				|| PackageConfiguration.getW3Url().equals(host)) )
			return "";
		if (!w3CookiesAvail()) 
			return "";
		if (sessionCookies != null && 1 < sessionCookies.size()) {
			Map<String,String> cookieMap = new HashMap<String,String>();
			
			for (IDeskCookie co : sessionCookies) {
				cookieMap.put(co.getName(), co.getValue());
			}
			
			StringBuffer buffer = new StringBuffer();
			Set<Map.Entry<String,String>> mapItr = cookieMap.entrySet();
			Iterator<Map.Entry<String,String>> itr = mapItr.iterator();
			while(itr.hasNext()) {
				Map.Entry<String,String> cookieItem = itr.next();
				buffer.append(cookieItem.getKey());
				buffer.append("=");
				buffer.append(cookieItem.getValue());
				// The separator goes only between pairs, never after the last one.
				if (itr.hasNext()) {
					buffer.append(SET_COOKIE_SEPARATOR);
				}
			}
			return buffer.toString();
		}
		return "";
	}
	
	/**
	 * Copies each stored cookie, with its domain appended, into the WebView CookieManager under
	 * both URLs. Needs at least two cookies and mContext set by w3LoginSSO. A failing setCookie
	 * ends the loop, but the sync still starts and true is still returned.
	 */
	private static boolean setW3Cookies(String w3Url, String _3msUrl) {
		Logger.debug("eSpaceService","setW3Cookies Enter");
		boolean isSuccess = false;
		try {			
			if (sessionCookies != null && 1 < sessionCookies.size()) {
					
				String cookieString = null;
				
				// createInstance must come before CookieSyncManager.getInstance(), which throws
				// IllegalStateException if no instance exists.
				CookieSyncManager.createInstance(mContext);
		        CookieManager cookieManager = CookieManager.getInstance();
		        cookieManager.setAcceptCookie(true);
		        
				for (IDeskCookie w3co : sessionCookies) {
					cookieString = w3co.getName()+"="+w3co.getValue()+";domain="+w3co.getDomain();
					try{
						cookieManager.setCookie(w3Url, cookieString);
						cookieManager.setCookie(_3msUrl, cookieString);
					}catch(java.lang.UnsatisfiedLinkError err){
			 			Logger.error("eSpaceService", err);
						break;
					}
					catch(Exception e){
			 			Logger.error("eSpaceService", e);
						break;
					}
				}
				
				CookieSyncManager.getInstance().startSync();
				isSuccess = true;
			} else {
				Logger.debug("eSpaceService","setW3Cookies sessionCookies = null");
			}
		} catch (IllegalStateException e) {
			Logger.error("eSpaceService", e);
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}
		Logger.debug("eSpaceService","setW3Cookies Finish!");
		return isSuccess;
	}
	
	/**
	 * Drops the in-memory cookies and removes every cookie from the WebView store, including any
	 * not set by this code.
	 */
	public static void w3ClearSSO(){
		if (sessionCookies != null) {
			sessionCookies.clear();
		}
		
		if (hwssoLoginCookie != null) {
			hwssoLoginCookie = null;
		}
		
		if (hwssot3 != null) {
			hwssot3 = null;
		}
		try {
			if(mContext != null) {		
				CookieSyncManager.createInstance(mContext);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				CookieSyncManager.getInstance().startSync();
			}
		} catch (IllegalStateException e) {
			Logger.error("eSpaceService", e);
		}
	}
	
	/**
	 * Returns the current epoch milliseconds written in base 8, or empty if that fails.
	 */
	private static String get8Time8Zone() {
		String t8Time8Zone = "";
		try {
			long nowTime = System.currentTimeMillis(); 			
			t8Time8Zone = Long.toOctalString(nowTime);			
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}
		return t8Time8Zone;
	}
	
	/**
	 * Returns true when the cookie counts as recent. The octal digit string of the current time
	 * and value are both parsed as decimal numbers and subtracted. The limit gets the same
	 * treatment: 25*60*1000 = 1500000 ms is 5561540 in octal, which is then read as the decimal
	 * number 5561540. A value that is not a decimal long makes parsing throw, and the result is
	 * false.
	 */
	private static boolean w3CookiesExpiry(String value) {
		if ("".equals(value.trim())) {
			return false;
		}
		boolean isExpiry = false;
		try {			
			long ltimeNow = Long.parseLong( get8Time8Zone() );
			
			long lw3CookiesTime = Long.parseLong(value);			
			
			long diff = ltimeNow - lw3CookiesTime;
			
			long cmp = Long.parseLong( Long.toOctalString(25 * 60 * 1000) );
			if (diff < cmp) {	
				isExpiry = true;
			} else {
				isExpiry = false;
			}
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
			isExpiry = false;
		}
		return isExpiry;
	}
	
	/**
	 * Returns the host address of a non-loopback IPv4 address, or empty if there is none. The
	 * break leaves only the inner loop, so a match on a later interface replaces an earlier one.
	 */
	private static String getDeviceIp() {
	    String ip = "";	  
	    try {
	        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	        if (null != en) {
		        while (en.hasMoreElements()) {
		            NetworkInterface networkInterface = en.nextElement();	           
		            Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
		           
		            while (enumIpAddr.hasMoreElements()) {
		                InetAddress inetAddress = enumIpAddr.nextElement();
		               
		                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
		                    ip = inetAddress.getHostAddress();
	                    	break;
		                }
		            }
	            }
	        }
	    } catch (Exception e) {
	    	Logger.error("eSpaceService", e);
	    }
	    return ip;	   
	}
}
