/*
 * One static setter writes a TaltazoHttpApiService straight into InstallationCertificateFragment's
 * field; the class implements b_2 and declares nothing else.
 */
package taltazo;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import jo.b_2;

public final class InstallationCertificateFragmentMembersInjector implements b_2<InstallationCertificateFragment> {
  public static void injectTaltazoService(InstallationCertificateFragment instance,
      TaltazoHttpApiService taltazoService) {
    instance.taltazoHttpApiService = taltazoService;
  }
}
