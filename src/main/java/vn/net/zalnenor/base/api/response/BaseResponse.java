/*
 * Empty root type for response wrappers.
 */
package vn.net.zalnenor.base.api.response;

public class BaseResponse {
    
}
