package com.belmenix.tokfm.data.api.model

import com.belmenix.tokfm.data.api.model.base.BaseDto
import com.google.gson.annotations.SerializedName as PropertyName

data class ProfileDataDto(
    @PropertyName("zipCode")
    val zipCode: String?,
    @PropertyName("lastLogin")
    val lastLogin: String?,
    @PropertyName("createIP")
    val createIP: String?,
    @PropertyName("acceptPersonalDataProcessingAgora")
    val acceptPersonalDataProcessingAgora: String?,
    @PropertyName("lastLoginFailIP")
    val lastLoginFailIP: String?,
    @PropertyName("accountType")
    val accountType: String?,
    @PropertyName("sex")
    val sex: String?,
    @PropertyName("acceptMailingAgora")
    val acceptMailingAgora: String?,
    @PropertyName("extEmail")
    val extEmail: String?,
    @PropertyName("acceptMailingExternalContractors")
    val acceptMailingExternalContractors: String?,
    @PropertyName("acceptWithoutEmailAccountTerms")
    val acceptWithoutEmailAccountTerms: String?,
    @PropertyName("lastLoginIP")
    val lastLoginIP: String?,
    @PropertyName("birthYear")
    val birthYear: String?,
    @PropertyName("lastLoginFail")
    val lastLoginFail: String?,
    @PropertyName("lastPasswordChange")
    val lastPasswordChange: String?,
    @PropertyName("agora_id")
    val agoraId: String?,
    @PropertyName("LOGIN")
    val lOGIN: String?,
    @PropertyName("logged")
    val logged: Boolean?,
    @PropertyName("user_id")
    val userId: String?,
    @PropertyName("wyborcza_id")
    val wyborczaId: String?,
    @PropertyName("facebook_id")
    val facebookId: String?,
    @PropertyName("timestamp")
    val timestamp: String?,
    @PropertyName("active")
    val active: String?,
    @PropertyName("accept_mailing_gra")
    val acceptMailingGra: String?,
    @PropertyName("user_gra")
    val userGra: String?,
    @PropertyName("accept_gra")
    val acceptGra: String?,
    @PropertyName("accept_contractor_mailing_gra")
    val acceptContractorMailingGra: String?,
    @PropertyName("accept_personal_data_processing_gra")
    val acceptPersonalDataProcessingGra: String?,
    @PropertyName("accept_newsletter")
    val acceptNewsletter: String?,
    @PropertyName("reg_timestamp")
    val regTimestamp: String?,
    @PropertyName("microphone_term")
    val microphoneTerm: String?,
    @PropertyName("step")
    val step: String?,
    @PropertyName("zgoda_1_id")
    val zgoda1Id: String?,
    @PropertyName("data_zgody_1")
    val dataZgody1: String?,
    @PropertyName("zgoda_2_id")
    val zgoda2Id: String?,
    @PropertyName("data_zgody_2")
    val dataZgody2: String?,
    @PropertyName("orders")
    val orders: Orders?,
    @PropertyName("user_email")
    val userEmail: String?
) : BaseDto() {

    // One Orders object, not a list, is read from the "orders" key, despite the plural name. Many
    // fields are typed Any?, so they keep whatever JSON type arrives, and no type is fixed for
    // them. This includes the money values (valueNetto, amountVat, valueBrutto) and several
    // operator, card and PayPal fields. A caller must check the runtime type before using them,
    // and must not assume they are numbers or strings. Fields typed String? that look like dates,
    // flags or counts are not parsed here. For example, startDate, endDate, transactionAccepted
    // and productDurationMonth stay raw text, and each consumer does its own conversion. Because
    // this is a data class, equals and hashCode cover every property. Two orders differing only in
    // an Any? field compare by that value's own equals.
    data class Orders(
        @PropertyName("order_id")
        val orderId: String?,
        @PropertyName("user_id")
        val userId: String?,
        @PropertyName("package_id")
        val packageId: String?,
        @PropertyName("platform_id")
        val platformId: Any?,
        @PropertyName("product_id")
        val productId: String?,
        @PropertyName("operator_id")
        val operatorId: Any?,
        @PropertyName("partner_id")
        val partnerId: String?,
        @PropertyName("payment_way_id")
        val paymentWayId: String?,
        @PropertyName("initial_transaction")
        val initialTransaction: String?,
        @PropertyName("value_netto")
        val valueNetto: Any?,
        @PropertyName("amount_vat")
        val amountVat: Any?,
        @PropertyName("value_brutto")
        val valueBrutto: Any?,
        @PropertyName("start_date")
        val startDate: String?,
        @PropertyName("end_date")
        val endDate: String?,
        @PropertyName("operator_transaction_id")
        val operatorTransactionId: Any?,
        @PropertyName("transaction_accepted")
        val transactionAccepted: String?,
        @PropertyName("partner_code")
        val partnerCode: String?,
        @PropertyName("orig_phone")
        val origPhone: Any?,
        @PropertyName("sms_code")
        val smsCode: Any?,
        @PropertyName("sms_dest")
        val smsDest: Any?,
        @PropertyName("sms_verify_id")
        val smsVerifyId: Any?,
        @PropertyName("deregistration")
        val deregistration: Any?,
        @PropertyName("sms_type")
        val smsType: Any?,
        @PropertyName("operator_channel")
        val operatorChannel: Any?,
        @PropertyName("operator_token")
        val operatorToken: Any?,
        @PropertyName("operator_destination_url")
        val operatorDestinationUrl: String?,
        @PropertyName("operator_message")
        val operatorMessage: Any?,
        @PropertyName("operator_errorcode")
        val operatorErrorcode: Any?,
        @PropertyName("order_status_id")
        val orderStatusId: Any?,
        @PropertyName("transaction_method")
        val transactionMethod: String?,
        @PropertyName("transaction_name")
        val transactionName: String?,
        @PropertyName("transaction_forname")
        val transactionForname: String?,
        @PropertyName("transaction_phone")
        val transactionPhone: String?,
        @PropertyName("transaction_email")
        val transactionEmail: String?,
        @PropertyName("transaction_invoice")
        val transactionInvoice: String?,
        @PropertyName("transaction_company")
        val transactionCompany: String?,
        @PropertyName("transaction_address")
        val transactionAddress: String?,
        @PropertyName("transaction_house_number")
        val transactionHouseNumber: String?,
        @PropertyName("transaction_apartment_number")
        val transactionApartmentNumber: String?,
        @PropertyName("transaction_postcode")
        val transactionPostcode: String?,
        @PropertyName("transaction_country")
        val transactionCountry: String?,
        @PropertyName("transaction_nip")
        val transactionNip: String?,
        @PropertyName("transaction_town")
        val transactionTown: String?,
        @PropertyName("transaction_billing_by_email")
        val transactionBillingByEmail: String?,
        @PropertyName("transaction_revshare")
        val transactionRevshare: String?,
        @PropertyName("transaction_company_name")
        val transactionCompanyName: String?,
        @PropertyName("expiration_reminder")
        val expirationReminder: String?,
        @PropertyName("card_id")
        val cardId: Any?,
        @PropertyName("transaction_recurring")
        val transactionRecurring: String?,
        @PropertyName("transaction_recurring_order_id")
        val transactionRecurringOrderId: Any?,
        @PropertyName("paypal_token")
        val paypalToken: Any?,
        @PropertyName("paypal_payerid")
        val paypalPayerid: Any?,
        @PropertyName("paypal_init_object")
        val paypalInitObject: Any?,
        @PropertyName("transaction_invoice_message")
        val transactionInvoiceMessage: Any?,
        @PropertyName("transaction_invoice_datetime")
        val transactionInvoiceDatetime: Any?,
        @PropertyName("transaction_refund")
        val transactionRefund: String?,
        @PropertyName("transaction_refund_cause")
        val transactionRefundCause: String?,
        @PropertyName("transaction_refund_datetime")
        val transactionRefundDatetime: String?,
        @PropertyName("transaction_refund_message")
        val transactionRefundMessage: String?,
        @PropertyName("end_date_date")
        val endDateDate: String?,
        @PropertyName("end_date_time")
        val endDateTime: String?,
        @PropertyName("devices")
        val devices: String?,
        @PropertyName("devices_without_package")
        val devicesWithoutPackage: String?,
        @PropertyName("product_name")
        val productName: String?,
        @PropertyName("product_duration")
        val productDuration: String?,
        @PropertyName("product_default")
        val productDefault: String?,
        @PropertyName("product_type")
        val productType: String?,
        @PropertyName("product_duration_month")
        val productDurationMonth: String?,
        @PropertyName("product_tooltip_html")
        val productTooltipHtml: Any?,
        @PropertyName("package_name")
        val packageName: String?,
        @PropertyName("package_default")
        val packageDefault: String?,
        @PropertyName("package_rss")
        val packageRss: String?,
        @PropertyName("package_devices")
        val packageDevices: String?,
        @PropertyName("package_allow_buy_rss")
        val packageAllowBuyRss: String?,
        @PropertyName("package_allow_buy_devices")
        val packageAllowBuyDevices: String?,
        @PropertyName("package_tooltip_html")
        val packageTooltipHtml: String?,
        @PropertyName("rss")
        val rss: Any?,
        @PropertyName("card_hash_id")
        val cardHashId: Any?,
        @PropertyName("card_email_confirmation")
        val cardEmailConfirmation: Any?,
        @PropertyName("card_issuer_id")
        val cardIssuerId: Any?,
        @PropertyName("card_hash_expiry_date")
        val cardHashExpiryDate: Any?,
        @PropertyName("card_surname")
        val cardSurname: Any?,
        @PropertyName("card_transaction_id")
        val cardTransactionId: Any?,
        @PropertyName("card_payment_form")
        val cardPaymentForm: Any?,
        @PropertyName("card_name")
        val cardName: Any?,
        @PropertyName("card_username")
        val cardUsername: Any?,
        @PropertyName("card_user_id")
        val cardUserId: Any?,
        @PropertyName("card_token")
        val cardToken: Any?,
        @PropertyName("card_active")
        val cardActive: Any?,
        @PropertyName("card_revshare")
        val cardRevshare: Any?,
        @PropertyName("agora_id")
        val agoraId: String?,
        @PropertyName("wyborcza_id")
        val wyborczaId: String?,
        @PropertyName("payment_name")
        val paymentName: String?,
        @PropertyName("payment_description")
        val paymentDescription: String?,
        @PropertyName("devices_array")
        val devicesArray: List<DevicesArray?>?
    ) {
        // One entry of "devices_array". Both the list and each element are nullable. Iterating the
        // list needs a null check on the list and then on each item, before reading any field. An
        // empty list and a null list are distinct values here. All identifiers are kept as
        // String?, so numeric comparison or sorting by id needs an explicit conversion first.
        // Comparing as strings would otherwise order "10" before "9".
        data class DevicesArray(
            @PropertyName("order_device_id")
            val orderDeviceId: String?,
            @PropertyName("order_id")
            val orderId: String?,
            @PropertyName("device_id")
            val deviceId: String?,
            @PropertyName("device_name")
            val deviceName: String?,
            @PropertyName("package_order_id")
            val packageOrderId: String?,
            @PropertyName("device_unique_id")
            val deviceUniqueId: String?
        )
    }
}
