/*
 * Marker interface with no members, implemented by ApiItem, ApiDate and ApiList.
 */
package com.zenrator.android.data.api.model;

public interface ApiModel {
}
