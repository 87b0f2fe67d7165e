/*
 * Empty base type for request parameter holders.
 */
package vn.net.zalnenor.base.api.sender;

public class BaseSender {
    
}
