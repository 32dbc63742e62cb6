package obnolin;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The uploads' sockets: TLS, checking the server's certificate and host name as HTTPS does, so a
 * login sent on them cannot be read on the way.
 */
public class SecureSocket {
    public static Socket open(String host, int port) throws IOException {
        // The handshake waits for the first read or write; certificate errors surface there, not
        // here.
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
        SSLParameters parameters = socket.getSSLParameters();
        // Without this, the certificate chain is checked but not that it names this host.
        parameters.setEndpointIdentificationAlgorithm("HTTPS");
        socket.setSSLParameters(parameters);
        return socket;
    }
}
