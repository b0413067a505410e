package responses

import com.google.gson.annotations.SerializedName

/** The backend's answer to a request to e-mail a statement. */
class SendEmailResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("message") val message: String?
)
