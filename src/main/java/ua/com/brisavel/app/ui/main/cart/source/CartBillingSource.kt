/*
 * Binds the billing facade to the injected BillingRepository without adding behaviour.
 */
package ua.com.brisavel.app.ui.main.cart.source

import javax.inject.Inject

import ua.com.brisavel.app.repository.BillingRepository

class CartBillingSource @Inject constructor(
    mBilling: BillingRepository
) : BillingSource(mBilling)
