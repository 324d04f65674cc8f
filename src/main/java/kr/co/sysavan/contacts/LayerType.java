/*
 * Layer kinds reported by AppUtils.getLayerType; Unknown covers all other cases.
 */
package kr.co.sysavan.contacts;

public enum LayerType {
    Hardware,
    Sofeware,
    Unknown,
}
