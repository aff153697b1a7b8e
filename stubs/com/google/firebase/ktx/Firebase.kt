// Stands in for firebase-common-ktx (com.google.firebase.ktx.Firebase): the receiver of the Firebase ktx extensions.
package com.google.firebase.ktx

object Firebase
