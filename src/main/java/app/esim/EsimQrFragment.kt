/*
 * Shows an eSIM activation code as text and as a QR image, and lets the user copy the code or
 * share the image. onCreateView reads the code from the arguments and encodes it into qrBitmap.
 * The copy handler reads the displayed text, and the share handler needs both activationCode and
 * qrBitmap. If there is no code or encoding fails, the share button does nothing.
 */
package app.esim

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemDetailBinding
import app.phone.BaseContactFragment
import com.welvalia.welvalia.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.welvalia.welvalia.model.EsimActivationCode
import com.welvalia.welvalia.ui.MainActivity

class EsimQrFragment() : BaseContactFragment() {
    lateinit var binding: ItemDetailBinding
    private var activationCode: EsimActivationCode? = null
    private var qrBitmap: Bitmap? = null

    private fun copyActivationCode(view: View) {
        // The clip label is the localized "copied" string, and its content is the text shown in
        // detailView, which is the activation code.
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
        val data = ClipData.newPlainText(
            requireContext().getString(R.string.copied),
            binding.detailView.text
        )
        (clipboardManager as ClipboardManager).run {
            setPrimaryClip(data)
        }
        (activity as MainActivity).showInfoRes(R.string.copied)
    }

    private fun shareQrImage(view: View) {
        if (activationCode != null && qrBitmap != null) {
            // Saves the QR bitmap into the device's shared image store, titled with the activation
            // code, and gets back a content URI string for the share intent.
            val path = MediaStore.Images.Media.insertImage(
                requireContext().contentResolver,
                qrBitmap!!,
                activationCode!!.activationCode,
                null
            )
            val uri = Uri.parse(path)
            val shareIntent = Intent()
            shareIntent.run {
                action = Intent.ACTION_SEND
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The chooser lets the user pick the target app each time instead of using a
                // default.
                startActivity(Intent.createChooser(this, getString(R.string.share)))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.titleView.setOnClickListener { view -> copyActivationCode(view) }
        // The argument may be absent or of another type. In that case the view shows no code or
        // QR, and the share button stays inert.
        activationCode = arguments?.getSerializable("ARG_ESIM") as? EsimActivationCode
        if (activationCode != null) {
            binding.detailView.text = activationCode?.activationCode
            val writer = QRCodeWriter()
            try {
                // The requested size is 512 by 512 pixels. The width and height are then read back
                // from the matrix instead of assumed, and each module sets one pixel.
                val bitMatrix = writer.encode(activationCode!!.activationCode, BarcodeFormat.QR_CODE, 512, 512)
                val width = bitMatrix.width
                val height = bitMatrix.height
                // RGB_565 is enough because only pure black and white pixels are written.
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                // Paint each QR module as a black or white pixel
                repeat(width) { x ->
                    repeat(height) { y ->
                        bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                    }
                }
                qrBitmap = bmp
                binding.iconView.setImageBitmap(qrBitmap)
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }

        binding.actionButton.setOnClickListener { view -> shareQrImage(view) }
        return binding.root
    }

    companion object {
        /**
         * Stores the code under ARG_ESIM, the key onCreateView reads back. A null argument gives
         * the empty screen described above.
         */
        fun newInstance(esim: EsimActivationCode?) =
            EsimQrFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_ESIM", esim)
                }
            }
    }
}
