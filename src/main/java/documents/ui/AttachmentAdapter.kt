/*
 * Shows a list of document attachments, picking a PDF row or an image row for each item by its
 * type. getItemViewType asks AttachmentHelper.isPdf, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder hands the item to that holder's setData. PDF rows open the file
 * from local storage, from app assets or from a download, depending on the source AttachmentHelper
 * reports for the uri, and then pass the resulting configurator through configurePdfView. PDF
 * holders write the uri they used back into the shared list at their adapter position, while image
 * rows load the uri straight into an image view.
 */
package documents.ui

import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.FileProvider
import app.binding.ImageItemBinding
import app.binding.PdfAttachmentItemBinding
import app.documents.BaseDocumentViewHolder
import com.github.barteksc.pdfviewer.PDFView
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.documents.models.DocumentAttachmentType
import com.yamme1.R
import utils.ToastUtils
import extensions.getStringRes
import extensions.hide
import extensions.load
import extensions.show
import java.io.File
import loader.FileLoader
import callbacks.FileLoadCallback
import responses.FileResponse
import requests.FileLoadRequest
import attachments.Attachment2
import attachments.AttachmentHelper

internal class AttachmentAdapter(val list: List<Attachment2>) :
    BaseRecyclerAdapter<BaseDocumentViewHolder<Attachment2>, Attachment2>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: BaseDocumentViewHolder<Attachment2>, position: Int) {
        if (holder is PdfViewHolder) {
            // PDF rows are kept out of recycling, so a configured PDF view or a pending download
            // callback stays with this row and is never rebound to another item.
            holder.setIsRecyclable(false)
        }
        holder.setData(list[position])
    }

    override fun getItemViewType(position: Int): Int {
        // Any type that isPdf rejects, unknown ones included, becomes an image row.
        return if (AttachmentHelper.isPdf(list[position].type)) DocumentAttachmentType.PDF.value else DocumentAttachmentType.IMAGE.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseDocumentViewHolder<Attachment2> {
        // Only the PDF value gets a PdfViewHolder; every other view type falls through to an image
        // holder, which matches the two values getItemViewType can return.
        val viewHolder: BaseDocumentViewHolder<Attachment2> =
            if (viewType == DocumentAttachmentType.PDF.value) {
                val attachmentBinding =
                    PdfAttachmentItemBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                PdfViewHolder(attachmentBinding)
            } else {
                val attachmentBinding =
                    ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageViewHolder(attachmentBinding)
            }
        return viewHolder
    }

    internal inner class PdfViewHolder(val binding: PdfAttachmentItemBinding) :
        BaseDocumentViewHolder<Attachment2>(binding.root) {
        override fun setData(t: Attachment2) {
            // An empty source binds nothing, and so does a source other than the three handled
            // below, leaving the row's PDF view as it was.
            AttachmentHelper.getSource(t.uri).takeIf { it.isNotEmpty() }?.let { source ->
                when (source) {
                    "storage" -> {
                        val pdfConfigurator =
                            binding.documentAttachmentPdfView.fromUri(Uri.parse(t.uri))
                        configurePdfView(pdfConfigurator)
                        // Save the uri in the attachment model
                        list[bindingAdapterPosition].uri = t.uri
                    }
                    "assets" -> {
                        // The uri string is used as the asset path without parsing.
                        val pdfConfigurator = binding.documentAttachmentPdfView.fromAsset(t.uri)
                        configurePdfView(pdfConfigurator)
                        // Save the uri in the attachment model
                        list[bindingAdapterPosition].uri = t.uri
                    }
                    "internet" -> {
                        // The progress bar stays visible until one of the two callbacks below
                        // hides it.
                        binding.progressBar.show()
                        FileLoader.with(binding.root.context)
                            .load(t.uri)
                            .saveTo(Environment.DIRECTORY_DOCUMENTS, 4)
                            .into(object : FileLoadCallback<File> {
                                override fun onSuccess(
                                    fileLoadRequest: FileLoadRequest,
                                    fileResponse: FileResponse<File>,
                                ) {
                                    binding.progressBar.hide()
                                    val file = fileResponse.file
                                    // Save the uri in the attachment model
                                    list[bindingAdapterPosition].uri =
                                        FileProvider.getUriForFile(binding.root.context,
                                            "com.yamme1.provider",
                                            file).toString()
                                    val pdfConfigurator = binding.documentAttachmentPdfView.fromFile(file)
                                    configurePdfView(pdfConfigurator)
                                }

                                override fun onFailure(
                                    fileLoadRequest: FileLoadRequest,
                                    throwable: Throwable,
                                ) {
                                    // The error text is filled from throwable.message, which may
                                    // be null and is then formatted as that value.
                                    ToastUtils.showToast(
                                        String.format(
                                            getStringRes(R.string.error_string),
                                            throwable.message
                                        )
                                    )
                                    binding.progressBar.hide()
                                }
                            })
                    }
                }
            }
        }

        /**
         * The helper prepares the configurator first; a lambda forwarding page, pageOffset and
         * yOffset to onPdfPageChange is then passed to m, and k is called last.
         */
        fun configurePdfView(pdfConfigurator: PDFView.Configurator) {
            val configurator = AttachmentHelper.setupConfigurator(pdfConfigurator)
            configurator.m { page, pageOffset, yOffset -> onPdfPageChange(page, pageOffset, yOffset) }
            configurator.k()
        }

        private fun onPdfPageChange(page: Int, pageOffset: Float, yOffset: Float) {
            // All three arguments are ignored; each page change only calls B on the PDF view.
            binding.documentAttachmentPdfView.B()
        }
    }

    internal inner class ImageViewHolder(private val binding: ImageItemBinding) :
        BaseDocumentViewHolder<Attachment2>(binding.root) {
        override fun setData(t: Attachment2) {
            // The placeholder drawable is passed to load along with the attachment uri.
            binding.documentAttachementImageView.load(t.uri, placeHolder = R.drawable.ic_stories_imageplaceholder)
        }
    }
}
