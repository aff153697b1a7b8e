/*
 * Wraps a result as a status of SUCCESS, ERROR or LOADING, with optional data and error. The
 * companion factories pick the status. Only the success factories build the Success subclass, and
 * only some of them set the mutable source and update flag afterwards.
 */
package ua.com.brisavel.app.model

import ua.com.brisavel.app.model.enums.DataSource
import ua.com.brisavel.app.model.enums.Status

open class Resource<T>(
    val status: Status,
    val data: T? = null,
    val error: Throwable? = null,
) {
    /**
     * Both stay null unless set after construction, which the success overloads and
     * successPredefinedUrlDataSource do.
     */
    var source: DataSource? = null
    var isShouldUpdate: Boolean? = null

    /**
     * Leaves out source and isShouldUpdate.
     */
    override fun toString(): String {
        return "Resource{" +
                "status=" + this.status +
                ", data=" + this.data +
                ", error=" + this.error +
                '}'
    }

    /** A success made by the success factories. */
    class Success<T>(data: T?) : Resource<T>(Status.SUCCESS, data)

    companion object {
        /**
         * Keeps status and error but drops data, so the result can take any type T. Source and the
         * update flag are not carried over.
         */
        fun <T> from(resource: Resource<*>): Resource<T> {
            return Resource(resource.status, null, resource.error)
        }

        /**
         * Builds a plain Resource with the same status, data and error, leaving source and
         * isShouldUpdate null.
         */
        fun <T> fromSaveGeneric(resource: Resource<T>, className: Any): Resource<T> {
            return Resource(resource.status, resource.data, resource.error)
        }

        /**
         * The return type is Resource<*>, so callers must cast to read data as T.
         */
        fun <T> success(data: T?, shouldUpdate: Boolean?): Resource<*> {
            val resource: Resource<T> = Success(data)
            resource.isShouldUpdate = shouldUpdate
            return resource
        }

        fun <T> success(data: T?, shouldUpdate: Boolean?, source: DataSource?): Resource<*> {
            val resource: Resource<T> = Success(data)
            resource.isShouldUpdate = shouldUpdate
            resource.source = source
            return resource
        }

        fun <T> success(data: T?): Resource<T> {
            return Success(data)
        }

        fun <T> successPredefinedUrlDataSource(data: T?): Resource<T> {
            val resource: Resource<T> = Success(data)
            resource.source = DataSource.URL
            return resource
        }

        fun <T> error(error: Throwable, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        /**
         * Wraps the message in a new Exception, so error is set even when only text is given.
         */
        fun <T> error(message: String, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, Exception(message))
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
