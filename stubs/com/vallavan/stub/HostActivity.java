// Stand-in for the host app.
package com.vallavan.stub;

import android.os.*;
import android.support.v4.app.*;

import com.vallavan.lib.leto.mgc.*;

public class HostActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, WithdrawFragmentV2.create()).commit();
	}
}
