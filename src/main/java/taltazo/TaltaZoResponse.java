package taltazo;

import com.google.gson.annotations.SerializedName;

import com.ixlevio.taltazo.model.TaltaZo;

public class TaltaZoResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("taltazo")
    private TaltaZo taltaZo;


    /**
     * Only the taltazo value has a getter; success is never exposed.
     */
    public TaltaZo getTaltaZo() {
        return taltaZo;
    }
}
