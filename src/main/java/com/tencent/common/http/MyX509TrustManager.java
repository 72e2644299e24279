/*
 * Builds a certificate trust manager that hands every trust decision to the first X509TrustManager
 * produced by a SunX509 factory, which is loaded from a JKS key store file named trustedCerts. The
 * constructor must succeed before any check can run, and any failure, checked or not, is rethrown
 * unchanged through sneakyThrow.
 */
package com.tencent.common.http;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager implements X509TrustManager
{
  /**
   * Delegate for all three checks; after construction it is non-null, because the constructor
   * either assigns it or throws.
   */
  X509TrustManager trustManager;

  public MyX509TrustManager()
  {
    try
    {
      KeyStore keyStore = KeyStore.getInstance("JKS");
      // The relative path resolves against the process working directory, and a missing file
      // throws FileNotFoundException here.
      FileInputStream stream = new FileInputStream("trustedCerts");
      TrustManager[] trustManagers;
      try
      {
        keyStore.load(stream, "passphrase".toCharArray());
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
        trustManagerFactory.init(keyStore);
        trustManagers = trustManagerFactory.getTrustManagers();
      }
      catch (Exception e)
      {
        if (stream != null)
          stream.close();
        // The stream is closed before rethrowing so a failed load does not leak it.
        throw e;
      }
      if (trustManagers != null)
        for (int i = 0; i < trustManagers.length; i++)
        {
          // Managers of other types are skipped, and only the first X509TrustManager is kept.
          if (!(trustManagers[i] instanceof X509TrustManager))
            continue;
          this.trustManager = ((X509TrustManager)trustManagers[i]);
          if (stream != null)
            stream.close();
          return;
        }
      if (stream != null)
        stream.close();
      // Reached when the factory returns null or no X509TrustManager.
      throw new Exception("Couldn't initialize");
    }
    catch (Throwable t)
    {
      // sneakyThrow never returns; the throw only lets the compiler see that the constructor ends
      // here.
      throw sneakyThrow(t);
    }
  }

  public void checkClientTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    this.trustManager.checkClientTrusted(chain, authType);
  }

  public void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    this.trustManager.checkServerTrusted(chain, authType);
  }

  public X509Certificate[] getAcceptedIssuers()
  {
    return this.trustManager.getAcceptedIssuers();
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
