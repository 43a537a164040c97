/*
 * Public name for XAnimaProject_, constructed with a Context.
 */
package xeng;

import android.content.Context;

public class XAnimaProject extends XAnimaProject_ {
	public XAnimaProject(Context context) {
		super(context);
	}
}
