// Stands in for the AWS SDK core exceptions (com.amazonaws.AmazonClientException, AmazonServiceException).
package com.amazonaws

open class AmazonClientException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

open class AmazonServiceException(message: String?) : AmazonClientException(message) {
    /**
     * Same as message in this stub; the SDK's message also adds service name, status code and
     * request id.
     */
    val errorMessage: String? get() = message
}
