/*
 * Checks that OrderingUtilKt.mapPaymentTypes turns the data layer's PaymentType values into the
 * payment picker's PaymentType choices, including a null input.
 */
package com.dalteza.fusionapplication.feature.ordering.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.data.PaymentType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor's payment types become the choices the payment picker offers.
 */
public class OrderingUtilTest {

    @Test
    public void vendorPaymentTypesMapToPickerChoicesOnce() {
        // INVALID_TYPE and a repeated PAY_NOW are included so the expected result shows both
        // dropped. What is left keeps first-appearance order, CARD then ON_ARRIVAL.
        ArrayList<PaymentType> vendorTypes = new ArrayList<>(List.of(
                PaymentType.PAY_NOW, PaymentType.INVALID_TYPE, PaymentType.PAY_ON_ARRIVAL, PaymentType.PAY_NOW));

        List<com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType> choices =
                OrderingUtilKt.mapPaymentTypes(vendorTypes);

        assertEquals(List.of(
                com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType.CARD,
                com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType.ON_ARRIVAL), choices);
        // A null list maps to an empty list rather than failing.
        assertTrue(OrderingUtilKt.mapPaymentTypes(null).isEmpty());
    }
}
