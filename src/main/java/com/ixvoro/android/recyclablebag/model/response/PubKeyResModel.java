/*
 * Key material returned by ApiServices.getPubKey, as four string fields.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class PubKeyResModel {
	public String privateKey;
	public String publicKey;
	public String modulus;
	public String exponent;
}
