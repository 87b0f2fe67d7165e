/*
 * Constants for the remote feed: the base host, the endpoint path Retrofit appends to it, app and
 * category ids, and a connect timeout in seconds.
 */
package vn.net.zalnenor.base.api;

public class ConfigApi {
    public static final String URL_HOST = "http://api.example/feed";
    
    //end point
    public static final String URL_GET_CONTENT = "/GetItemByCateId";
    
    public static final int CATE_ID = 39;
    public static final int APP_ID = 9;
    
    //timeout in second
    public static final int CONNECTION_TIME_OUT = 30;
}
