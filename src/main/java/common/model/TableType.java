/*
 * Names the kinds of table; the patch table is the only kind.
 */
package common.model;

public enum TableType {
    PATCH_TABLE
}
