/*
 * Opens the withdraw screen for a user with 1500 coins under Robolectric's native graphics and
 * writes the drawn window to target/withdraw.png.
 */
package com.vallavan.lib.leto.mgc;

import android.graphics.*;
import android.view.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawExample {

	@Test
	public void showWithdrawScreen() throws Exception {
		WithdrawFragmentV2Test test = new WithdrawFragmentV2Test();
		test.open("13800000000", 1500);
		View root = test.activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/withdraw.png"));
		// JUnit's @After runs only on its own test instance, so this instance's server is stopped
		// by hand.
		test.tearDown();
	}
}
