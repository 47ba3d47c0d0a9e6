package com.sec.android.app.camera;

import com.sec.android.app.camera.executor.WelnetixExecutor;

import java.util.function.Supplier;

public final class WelnetixExecutorSupplier implements Supplier {

    public WelnetixExecutorSupplier() {
	}

	@Override // java.util.function.Supplier
	public final Object get() {
		// Each get builds a new WelnetixExecutor, and no instance is shared.
		return new WelnetixExecutor();
	}
}
