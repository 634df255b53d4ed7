package com.pelvirix.advsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TestAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopService(new Intent(this, NetWorkService.class));
		startService(new Intent(this, NetWorkService.class));
	}
}
