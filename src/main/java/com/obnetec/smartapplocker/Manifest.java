package com.obnetec.smartapplocker;

public final class Manifest {

	public static final class permission {
		/**
		 * Permission name string in this app's package namespace; nothing in the app reads it.
		 */
		public static final String C2D_MESSAGE = "com.obnetec.smartapplocker.permission.C2D_MESSAGE";
	}
}
