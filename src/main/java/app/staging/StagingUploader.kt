package app.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

object StagingUploader {

    /**
     * Constructs a new staging image Request.
     *
     * @param accessToken      the access token to use, or null
     * @param imageUri  the image Uri to use, either a file:// or a content:// Uri
     * @param callback  a callback that will be called when the request is completed to handle success or error conditions
     * @return a Request that is ready to execute.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newStagingImageRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val imagePath = imageUri.path

        return if (Utility.isFileUri(imageUri) && imagePath != null) {
            newStagingFileRequest(accessToken, File(imagePath), callback)
        } else if (Utility.isContentUri(imageUri)) {
            val resource = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val parameters = Bundle(1).apply {
                putParcelable("file", resource)
            }
            GraphRequest(
                accessToken,
                "me/staging_resources",
                parameters,
                HttpMethod.POST,
                callback
            )
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Constructs a new staging image Request.
     *
     * @param accessToken        the access token to use, or null
     * @param file               the file containing the image
     * @param callback           a callback that will be called when the request is completed to handle success or error conditions
     * @return a Request that is ready to execute.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newStagingFileRequest(
        accessToken: AccessToken?,
        file: File,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // The file is opened now, so a missing or unreadable file throws FileNotFoundException
        // here, before the request exists.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

        // Like the content branch, the part is labelled image/png regardless of the file's real
        // type.
        val resource = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1).apply {
            putParcelable("file", resource)
        }
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback
        )
    }
}
