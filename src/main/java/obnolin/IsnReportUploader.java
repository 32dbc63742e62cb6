/*
 * Uploads a finished PDF report to an ISN order and then marks that order complete. It uses the
 * ISN login, company key and client URL from AppContext.settings and the order id in
 * AppContext.isnOrderId. The upload is a hand-written HTTP/1.0 PUT over a socket from
 * SecureSocket.open, with the form fields in the query string and the raw PDF bytes as the body.
 * The body is written in 25 chunks so the ProgressListener can advance. Only when that reply
 * contains status":"ok is a second POST sent through HttpURLConnection to mark the order complete,
 * and failures inside either request are shown with dialogs instead of being thrown.
 */
package obnolin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

public class IsnReportUploader {

	/**
	 * Copied from settings at the start of each call and used by both requests; every call
	 * overwrites them.
	 */
	private static String password;
	private static String username;
	private static String clientHost;
	private static String companyKey;
	
	static ProgressListener progressListener = null;
    
	/**
	 * Returns false when the order id or login is missing or the upload request throws; otherwise
	 * returns true, whether or not the server accepted the report or the order was marked
	 * complete.
	 */
	static public boolean uploadReport(ProgressListener progressListener, File pdfFile)
	{
		username = AppContext.settings.getISNUsername();
		password = AppContext.settings.getISNPassword();
		companyKey = AppContext.settings.getISNCompanyKey();
		String ISNOrderID = AppContext.isnOrderId;
			
		//Make sure there is an ISNOrderID!
		if (ISNOrderID == null || ISNOrderID.length() < 1)
		{
			JOptionPane.showMessageDialog(null, "No ISN OrderID detected. Please Import the ISN Client\n from the Internet=>Import Data From ISN Menu Item.", "No ISN OrderID detected.", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//Make sure there is an user name
		if (username == null || username.equals("") || password == null || password.equals(""))
		{
			JOptionPane.showMessageDialog(null, "You need to enter your ISN username and password into Internet->ISN Login Information menu.", "Invalid Login Info", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The host is everything before the first slash of the client URL setting, so a value of
		// the form host/path gives host; without a slash indexOf returns -1 and substring throws
		// here, outside the try blocks.
		clientHost = AppContext.settings.getISNClientURL().substring(0, AppContext.settings.getISNClientURL().indexOf("/"));
		
        try
        {
        	// The parameter is also stored in the static field, and the status messages below go
        	// through the field, so both refer to the same listener.
        	IsnReportUploader.progressListener = progressListener;
        	IsnReportUploader.progressListener.setMessage("Uploading Report");
        	// Construct data string
        	String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
        	data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
        	data += "&" + URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(ISNOrderID, "UTF-8");
        	data += "&" + URLEncoder.encode("mimetype", "UTF-8") + "=" + URLEncoder.encode("application/pdf", "UTF-8");
        	data += "&" + URLEncoder.encode("filename", "UTF-8") + "=" + URLEncoder.encode(pdfFile.getName(), "UTF-8");
        	data += "&" + URLEncoder.encode("title", "UTF-8") + "=" + URLEncoder.encode("Inspection Report", "UTF-8");
        	// The password sits URL-encoded inside data, so it is the encoded form that gets
        	// replaced with asterisks before logging.
        	DebugLog.log("Data: " + data.replace("password=" + URLEncoder.encode(password, "UTF-8"), "password=****"));
        	
            int port = 443;
            Socket socket = SecureSocket.open(clientHost, port);
            FileInputStream fis = new FileInputStream(pdfFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
            // The buffer is sized from File.length() and filled by a single read call; its length
            // then serves as both the Content-Length and the progress range.
            byte[] pdfbytearray  = new byte[(int) pdfFile.length()];
        	bis.read(pdfbytearray, 0, pdfbytearray.length);
        	DebugLog.log("pdfbytearray: " + pdfbytearray.toString());

        	// The path carries the company key and every form field including the credentials,
        	// while the body sent after the headers holds only the PDF bytes, so Content-Length
        	// counts just those.
        	String path = "/" + companyKey + "/rest/orders/uploadreport?" + data;
        	DebugLog.log("Path: "+ path.replace("password=" + URLEncoder.encode(password, "UTF-8"), "password=****"));
        	//Write the request line and headers
        	bos.write(("PUT " + path + " HTTP/1.0" + "\r\n").getBytes());
        	bos.write(("Content-Length: " + pdfbytearray.length + "\r\n").getBytes());
        	bos.write("Content-Type: application/x-www-form-urlencoded\r\n".getBytes());
        	bos.write("\r\n".getBytes());
        	
        	
            //------------PROGRESS BAR STUFF ---------------------
            progressListener.setRange(0, pdfbytearray.length);
            int byteArraySize = pdfbytearray.length;
            // The file goes out in 25 writes of size/25 bytes, the last taking the remainder: for
            // 1010 bytes, 24 writes of 40 reach offset 960 and the last sends 50. Below 25 bytes
            // divisionLength is 0, so the first 24 writes send nothing and the last sends the
            // whole file.
            int divisionLength = byteArraySize/25;
            int numOfBytesWritten=0;
            String fullText = "";
            DebugLog.log("ByteArraySize: " + byteArraySize);
            for(int i=0; i<25; i++)
            {
            	if (i<24) //We aren't on the last write
            	{
	            	DebugLog.log("i: " + i + ", pdfbyteArray size: " + pdfbytearray.length + ", Write: i*divisionLength: " + i*divisionLength + ", i+1*divisionLength: " + (i+1)*divisionLength);
	            	
	            	bos.write(pdfbytearray,i*divisionLength,divisionLength);
	            	bos.flush();
	            	numOfBytesWritten += divisionLength;
	            	progressListener.setProgress(numOfBytesWritten);
            	}
            	else{ //We are on the last write, so the calculation should be complete
            		bos.write(pdfbytearray,i*divisionLength,byteArraySize-(i*divisionLength));
                	bos.flush();
                	numOfBytesWritten = byteArraySize;
                	progressListener.setProgress(numOfBytesWritten);
                	DebugLog.log("i*divisionLength: " + i*divisionLength + ", finalLength: " + byteArraySize);
            	}
            }
            //------------END PROGRESS BAR STUFF ---------------------
 
            // Get the response
            String responseLine = "";
            String fullResponse = "";
            BufferedReader rd = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Under HTTP/1.0 the server closes the connection after its reply, which ends this
            // loop; lines are joined with no separator, headers included.
            while ((responseLine = rd.readLine()) != null) {
            	fullResponse += responseLine;
                DebugLog.log(responseLine);
            }
            
            // Success is judged only by this substring appearing anywhere in the joined status
            // line, headers and body.
            boolean uploaded = fullResponse.contains("status\":\"ok");
            if (uploaded)
            	IsnReportUploader.progressListener.setMessage("<html><center>Report uploaded successfully to ISN!.</center></html>");
            else
            	IsnReportUploader.progressListener.setMessage("<html><center>There was an error uploading the report. Please email Help@report-portal.example for help.</center></html>");
            bis.close();
            fis.close();
            bos.close();
            rd.close();
            socket.close();
            // An order whose report was not taken is not marked complete; the dialog keeps the error.
            if (!uploaded)
            	return true;
        }
        catch (ArrayIndexOutOfBoundsException ae) 
        {
        	// An ArrayIndexOutOfBoundsException from the upload block gets the report-error
        	// dialog; being a subclass of Exception, it has to be caught before the general
        	// handler below.
        	ae.printStackTrace();
        	JOptionPane.showMessageDialog(null, "There was an error uploading the report. Please email Help@report-portal.example for help.");
        	return false;
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Report Studio could not make a connection to ISN.\nPlease make sure you are connected to the Internet.\nIf you are still having problems please contact support@report-portal.example or try the Live Help on the website.");
            e.printStackTrace();
            return false;
        }
		//Next send the complete command
        try
        {
	    	// The completion request sends the order id and login again as a form body, and the id
	    	// also appears URL-encoded at the end of the URL path.
	    	String completeData = URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(ISNOrderID, "UTF-8");
	    	completeData += "&" + URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
	    	completeData += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
    	
	    	// Send data
	    	URL completeUrl = new URL("https://" + clientHost + "/" + companyKey + "/rest/order/complete/"+URLEncoder.encode(ISNOrderID, "UTF-8"));
	    	DebugLog.log("completeData: " + completeData.replace("password=" + URLEncoder.encode(password, "UTF-8"), "password=****"));
	    	DebugLog.log(completeUrl.toString());
	    	HttpURLConnection complete = (HttpURLConnection)completeUrl.openConnection();
	    	complete.setDoOutput(true);
	    	complete.setRequestMethod("POST");
	    	complete.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	    	// completeData is plain ASCII after URL encoding, so its character count equals the
	    	// number of bytes getBytes writes.
	    	complete.setRequestProperty("Content-Length", String.valueOf(completeData.length()));
	    	OutputStream completeOutputStream = complete.getOutputStream();
	    	completeOutputStream.write(completeData.getBytes());
    
	    	// Get the response
	    	String completeResponseLine = "";
	    	String completeFullResponse = "";
	        BufferedReader completeResponseReader = new BufferedReader(new InputStreamReader(complete.getInputStream()));
	        while ((completeResponseLine = completeResponseReader.readLine()) != null) {
	        	completeFullResponse += completeResponseLine;
	            DebugLog.log("Post Complete Response: " + completeResponseLine);
	        }
	        
	        // Failure to complete, whether shown by the reply or by an exception, only brings up a
	        // dialog; the method still returns true.
	        if (!completeFullResponse.contains("status\":\"ok"))
	        	JOptionPane.showMessageDialog(null, "Report Studio could not mark the order as Complete.\nPlease make sure you are connected to the Internet.\nIf you are still having problems please contact support@report-portal.example or try the Live Help on the website.");
        }
    	catch (Exception e1)
    	{
    		JOptionPane.showMessageDialog(null, "Report Studio could not mark the order as Complete.\nPlease make sure you are connected to the Internet.\nIf you are still having problems please contact support@report-portal.example or try the Live Help on the website.");
			e1.printStackTrace();
		}
        
		
        return true;
	}
}
