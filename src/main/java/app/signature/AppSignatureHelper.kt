/*
 * Reads the app's signing certificates from PackageManager and hashes each one separately with
 * SHA-1. If the package lookup or the digest algorithm fails, it returns an empty string.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.jvm.JvmStatic

/**
 * Builds a colon-separated list of Base64-encoded SHA-1 digests of the app's signatures.
 */
object AppSignatureHelper {
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            val pm = ctx.packageManager
            val packageInfo = pm.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            val sb = StringBuilder()

            // obtain the signature hash
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures.orEmpty()) {
                digest.update(signature.toByteArray())
                // digest() resets the MessageDigest, so each entry hashes one signature only.
                // Base64.DEFAULT ends each entry with a newline, which comes before its colon.
                sb.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT)).append(":")
            }

            // remove the last separator
            if (sb.length > 0) {
                // Drops the trailing colon; with no signatures, the builder stays empty and "" is
                // returned.
                sb.setLength(sb.length - 1)
            }

            return sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // no-op
        } catch (e: NoSuchAlgorithmException) {
            // no-op
        }

        return ""
    }
}
