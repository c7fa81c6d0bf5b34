package com.lenovo.paysdk;

/** Stand-in for the Lenovo pay SDK's result callback. */
public abstract class IPayResultCallback {

	public abstract void onPayResult(ResultBean result);

	public static class ResultBean {

		private boolean success;

		private int detailCode;

		public ResultBean(boolean success, int detailCode) {
			this.success = success;
			this.detailCode = detailCode;
		}

		public boolean isSuccess() {
			return success;
		}

		public int getDetailCode() {
			return detailCode;
		}
	}
}
