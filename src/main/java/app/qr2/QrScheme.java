/*
 * Lists the payment QR schemes a PaymentQrCode can be tagged with, grouped by region, ending with
 * the catch-all EMVCo_OTHER.
 */
package app.qr2;

public enum QrScheme {
	INDIA_UPI,
	INDIA_PAYTM,
	INDIA_UPI_PAYTM,
	INDIA_EMVCo_BHARAT,

	INDONESIA_DANA,
	INDONESIA_EMVCo,

	PIX_EMVCo,

	SINGAPORE_EMVCo_SGQR,
	SINGAPORE_EMVCo_QRIS,

	VIETNAM_EMVCo_VietQR,
	VIETNAM_EMVCo_QRIS,

	MALAYSIA_EMVCo_Duitnow,
	MALAYSIA_EMVCo_QRIS,

	HONGKONG_EMVco_UPI,
	HONGKONG_EMVco_Non_UPI,
	HONGKONG_UPI,
	HONGKONG_ZeroPay,

	ITALY_PAGOPA,

	EMVCo_OTHER
}
