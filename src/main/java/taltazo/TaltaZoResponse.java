package taltazo;

import c8.c_2;

import com.ixlevio.taltazo.model.TaltaZo;

public class TaltaZoResponse {

    @c_2("success")
    private boolean success;

    @c_2("taltazo")
    private TaltaZo taltaZo;


    /**
     * Only the taltazo value has a getter; success is never exposed.
     */
    public TaltaZo getTaltaZo() {
        return taltaZo;
    }
}
