/*
 * Empty abstract base with no members, extended by table classes directly or through DbDict.
 */
package com.zenrator.android.data.db.model;

public abstract class DbModel {
}
