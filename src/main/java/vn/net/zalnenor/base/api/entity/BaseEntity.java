/*
 * Empty serializable root for entities decoded from the feed.
 */
package vn.net.zalnenor.base.api.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
