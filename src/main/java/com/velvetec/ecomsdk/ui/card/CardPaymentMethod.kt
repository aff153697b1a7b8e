/*
 * Enumerates four card payment method values: GPay, Card, Both and Three.
 */
package com.velvetec.ecomsdk.ui.card

enum class CardPaymentMethod { GPay, Card, Both, Three }
