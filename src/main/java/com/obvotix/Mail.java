package com.obvotix;

import android.os.AsyncTask;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Invio di una mail HTML via SMTP autenticato (JavaMail).
 * Server e porta sono impostazioni: le proprieta' di JavaMail mail.smtp.host e mail.smtp.port.
 */
public class Mail {

	private final String user;
	private final String pass;
	private String[] to;
	private String from;
	private String subject;
	private String body;

	public Mail(String user, String pass) {
		this.user = user;
		this.pass = pass;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Invia la mail; false se mancano destinatari, mittente o testo.
	 */
	public boolean send() throws Exception {
		if (to == null || to.length == 0 || from == null || body == null)
			return false;

		Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.auth", "true");

		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, pass);
			}
		});

		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(from));
		InternetAddress[] addressTo = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++)
			addressTo[i] = new InternetAddress(to[i]);
		msg.setRecipients(Message.RecipientType.TO, addressTo);
		msg.setSubject(subject);
		msg.setText(body, "UTF-8", "html");

		Transport.send(msg);
		return true;
	}

	/**
	 * Invia la mail in un thread parallelo: l'esito (true, false o l'eccezione) arriva a onPostExecute sul main thread.
	 */
	public abstract static class SendTask extends AsyncTask<Mail, Void, Object> {

		@Override
		protected Object doInBackground(Mail... mail) {
			try {
				return mail[0].send();
			} catch (Exception e) {
				return e;
			}
		}
	}
}
