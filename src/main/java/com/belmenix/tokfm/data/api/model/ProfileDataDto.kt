/*
 * Models a user profile response for Gson by mapping each JSON key named in @SerializedName onto a
 * nullable property. The response has one nested order object, and that object holds a list of
 * device entries. Data moves one way: Gson builds ProfileDataDto, fills its orders property with
 * an Orders instance, and fills that instance's devicesArray with DevicesArray elements. The
 * classes have no methods, shared state or required call order; they only hold parsed values.
 * Every property is nullable, so a key missing from the JSON leaves its property null rather than
 * failing the parse.
 */
package com.belmenix.tokfm.data.api.model

import com.belmenix.tokfm.data.api.model.base.BaseDto
import com.google.gson.annotations.SerializedName

/**
 * The declared property types decide how Gson converts each value. For String? properties, Gson's
 * string adapter also accepts JSON numbers and booleans, so "birthYear": 1990 arrives as "1990"
 * and true arrives as "true", but an object or array under such a key throws. logged is the only
 * Boolean? here. A JSON string in that key is read with Boolean.parseBoolean, so "true" gives true
 * and "1" gives false, while a bare number throws. The orders key must hold one JSON object, and
 * an array there makes Gson throw. If two properties in one class share a serialized name, Gson
 * throws when it builds the adapter.
 */
data class ProfileDataDto(
    @SerializedName("zipCode")
    val zipCode: String?,
    @SerializedName("lastLogin")
    val lastLogin: String?,
    @SerializedName("createIP")
    val createIP: String?,
    @SerializedName("acceptPersonalDataProcessingAgora")
    val acceptPersonalDataProcessingAgora: String?,
    @SerializedName("lastLoginFailIP")
    val lastLoginFailIP: String?,
    @SerializedName("accountType")
    val accountType: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("acceptMailingAgora")
    val acceptMailingAgora: String?,
    @SerializedName("extEmail")
    val extEmail: String?,
    @SerializedName("acceptMailingExternalContractors")
    val acceptMailingExternalContractors: String?,
    @SerializedName("acceptWithoutEmailAccountTerms")
    val acceptWithoutEmailAccountTerms: String?,
    @SerializedName("lastLoginIP")
    val lastLoginIP: String?,
    @SerializedName("birthYear")
    val birthYear: String?,
    @SerializedName("lastLoginFail")
    val lastLoginFail: String?,
    @SerializedName("lastPasswordChange")
    val lastPasswordChange: String?,
    @SerializedName("agora_id")
    val agoraId: String?,
    @SerializedName("LOGIN")
    val lOGIN: String?,
    @SerializedName("logged")
    val logged: Boolean?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("wyborcza_id")
    val wyborczaId: String?,
    @SerializedName("facebook_id")
    val facebookId: String?,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("active")
    val active: String?,
    @SerializedName("accept_mailing_gra")
    val acceptMailingGra: String?,
    @SerializedName("user_gra")
    val userGra: String?,
    @SerializedName("accept_gra")
    val acceptGra: String?,
    @SerializedName("accept_contractor_mailing_gra")
    val acceptContractorMailingGra: String?,
    @SerializedName("accept_personal_data_processing_gra")
    val acceptPersonalDataProcessingGra: String?,
    @SerializedName("accept_newsletter")
    val acceptNewsletter: String?,
    @SerializedName("reg_timestamp")
    val regTimestamp: String?,
    @SerializedName("microphone_term")
    val microphoneTerm: String?,
    @SerializedName("step")
    val step: String?,
    @SerializedName("zgoda_1_id")
    val zgoda1Id: String?,
    @SerializedName("data_zgody_1")
    val dataZgody1: String?,
    @SerializedName("zgoda_2_id")
    val zgoda2Id: String?,
    @SerializedName("data_zgody_2")
    val dataZgody2: String?,
    @SerializedName("orders")
    val orders: Orders?,
    @SerializedName("user_email")
    val userEmail: String?
) : BaseDto() {

    // Keys such as user_id, agora_id and wyborcza_id also appear on the outer class. Each class
    // maps only its own keys, so these values are read only from inside the orders object and
    // never replace the outer ones. Properties typed Any? take whatever the JSON holds. Gson gives
    // a String for text, a Double for any number (so 49 becomes 49.0), a Boolean, a map for an
    // object, a list for an array, or null. Code that reads these properties must check the
    // runtime type before casting.
    data class Orders(
        @SerializedName("order_id")
        val orderId: String?,
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("package_id")
        val packageId: String?,
        @SerializedName("platform_id")
        val platformId: Any?,
        @SerializedName("product_id")
        val productId: String?,
        @SerializedName("operator_id")
        val operatorId: Any?,
        @SerializedName("partner_id")
        val partnerId: String?,
        @SerializedName("payment_way_id")
        val paymentWayId: String?,
        @SerializedName("initial_transaction")
        val initialTransaction: String?,
        @SerializedName("value_netto")
        val valueNetto: Any?,
        @SerializedName("amount_vat")
        val amountVat: Any?,
        @SerializedName("value_brutto")
        val valueBrutto: Any?,
        @SerializedName("start_date")
        val startDate: String?,
        @SerializedName("end_date")
        val endDate: String?,
        @SerializedName("operator_transaction_id")
        val operatorTransactionId: Any?,
        @SerializedName("transaction_accepted")
        val transactionAccepted: String?,
        @SerializedName("partner_code")
        val partnerCode: String?,
        @SerializedName("orig_phone")
        val origPhone: Any?,
        @SerializedName("sms_code")
        val smsCode: Any?,
        @SerializedName("sms_dest")
        val smsDest: Any?,
        @SerializedName("sms_verify_id")
        val smsVerifyId: Any?,
        @SerializedName("deregistration")
        val deregistration: Any?,
        @SerializedName("sms_type")
        val smsType: Any?,
        @SerializedName("operator_channel")
        val operatorChannel: Any?,
        @SerializedName("operator_token")
        val operatorToken: Any?,
        @SerializedName("operator_destination_url")
        val operatorDestinationUrl: String?,
        @SerializedName("operator_message")
        val operatorMessage: Any?,
        @SerializedName("operator_errorcode")
        val operatorErrorcode: Any?,
        @SerializedName("order_status_id")
        val orderStatusId: Any?,
        @SerializedName("transaction_method")
        val transactionMethod: String?,
        @SerializedName("transaction_name")
        val transactionName: String?,
        @SerializedName("transaction_forname")
        val transactionForname: String?,
        @SerializedName("transaction_phone")
        val transactionPhone: String?,
        @SerializedName("transaction_email")
        val transactionEmail: String?,
        @SerializedName("transaction_invoice")
        val transactionInvoice: String?,
        @SerializedName("transaction_company")
        val transactionCompany: String?,
        @SerializedName("transaction_address")
        val transactionAddress: String?,
        @SerializedName("transaction_house_number")
        val transactionHouseNumber: String?,
        @SerializedName("transaction_apartment_number")
        val transactionApartmentNumber: String?,
        @SerializedName("transaction_postcode")
        val transactionPostcode: String?,
        @SerializedName("transaction_country")
        val transactionCountry: String?,
        @SerializedName("transaction_nip")
        val transactionNip: String?,
        @SerializedName("transaction_town")
        val transactionTown: String?,
        @SerializedName("transaction_billing_by_email")
        val transactionBillingByEmail: String?,
        @SerializedName("transaction_revshare")
        val transactionRevshare: String?,
        @SerializedName("transaction_company_name")
        val transactionCompanyName: String?,
        @SerializedName("expiration_reminder")
        val expirationReminder: String?,
        @SerializedName("card_id")
        val cardId: Any?,
        @SerializedName("transaction_recurring")
        val transactionRecurring: String?,
        @SerializedName("transaction_recurring_order_id")
        val transactionRecurringOrderId: Any?,
        @SerializedName("paypal_token")
        val paypalToken: Any?,
        @SerializedName("paypal_payerid")
        val paypalPayerid: Any?,
        @SerializedName("paypal_init_object")
        val paypalInitObject: Any?,
        @SerializedName("transaction_invoice_message")
        val transactionInvoiceMessage: Any?,
        @SerializedName("transaction_invoice_datetime")
        val transactionInvoiceDatetime: Any?,
        @SerializedName("transaction_refund")
        val transactionRefund: String?,
        @SerializedName("transaction_refund_cause")
        val transactionRefundCause: String?,
        @SerializedName("transaction_refund_datetime")
        val transactionRefundDatetime: String?,
        @SerializedName("transaction_refund_message")
        val transactionRefundMessage: String?,
        @SerializedName("end_date_date")
        val endDateDate: String?,
        @SerializedName("end_date_time")
        val endDateTime: String?,
        @SerializedName("devices")
        val devices: String?,
        @SerializedName("devices_without_package")
        val devicesWithoutPackage: String?,
        @SerializedName("product_name")
        val productName: String?,
        @SerializedName("product_duration")
        val productDuration: String?,
        @SerializedName("product_default")
        val productDefault: String?,
        @SerializedName("product_type")
        val productType: String?,
        @SerializedName("product_duration_month")
        val productDurationMonth: String?,
        @SerializedName("product_tooltip_html")
        val productTooltipHtml: Any?,
        @SerializedName("package_name")
        val packageName: String?,
        @SerializedName("package_default")
        val packageDefault: String?,
        @SerializedName("package_rss")
        val packageRss: String?,
        @SerializedName("package_devices")
        val packageDevices: String?,
        @SerializedName("package_allow_buy_rss")
        val packageAllowBuyRss: String?,
        @SerializedName("package_allow_buy_devices")
        val packageAllowBuyDevices: String?,
        @SerializedName("package_tooltip_html")
        val packageTooltipHtml: String?,
        @SerializedName("rss")
        val rss: Any?,
        @SerializedName("card_hash_id")
        val cardHashId: Any?,
        @SerializedName("card_email_confirmation")
        val cardEmailConfirmation: Any?,
        @SerializedName("card_issuer_id")
        val cardIssuerId: Any?,
        @SerializedName("card_hash_expiry_date")
        val cardHashExpiryDate: Any?,
        @SerializedName("card_surname")
        val cardSurname: Any?,
        @SerializedName("card_transaction_id")
        val cardTransactionId: Any?,
        @SerializedName("card_payment_form")
        val cardPaymentForm: Any?,
        @SerializedName("card_name")
        val cardName: Any?,
        @SerializedName("card_username")
        val cardUsername: Any?,
        @SerializedName("card_user_id")
        val cardUserId: Any?,
        @SerializedName("card_token")
        val cardToken: Any?,
        @SerializedName("card_active")
        val cardActive: Any?,
        @SerializedName("card_revshare")
        val cardRevshare: Any?,
        @SerializedName("agora_id")
        val agoraId: String?,
        @SerializedName("wyborcza_id")
        val wyborczaId: String?,
        @SerializedName("payment_name")
        val paymentName: String?,
        @SerializedName("payment_description")
        val paymentDescription: String?,
        @SerializedName("devices_array")
        val devicesArray: List<DevicesArray?>?
    ) {
        // This is the element type of devicesArray. Both the list and each element are nullable,
        // so a JSON array like [null, {...}] yields a list whose first entry is null, and callers
        // must skip it. A missing or null devices_array key leaves devicesArray null, not empty.
        // Each element reads its six string properties from its own JSON object. Its order_id is
        // separate from the enclosing Orders.orderId, and nothing here checks that the two match.
        // Numeric ids arrive as their literal text, so 7 becomes "7".
        data class DevicesArray(
            @SerializedName("order_device_id")
            val orderDeviceId: String?,
            @SerializedName("order_id")
            val orderId: String?,
            @SerializedName("device_id")
            val deviceId: String?,
            @SerializedName("device_name")
            val deviceName: String?,
            @SerializedName("package_order_id")
            val packageOrderId: String?,
            @SerializedName("device_unique_id")
            val deviceUniqueId: String?
        )
    }
}
