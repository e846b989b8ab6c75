package PriviLio;

/**
 * Holders notify their attachments through updateAttachment(), passing one of these events.
 */
public interface Attachment extends GameObject {
	// The event associated with an Attachment.
	enum Event {
		Death, // Holder died.
		Release, // Holder instructed the attachment to release.
		Moved, // Attachment's HasAttachment has been moved
	}
	
	// Upon updating the Attachment is given the HasAttachments it was attached
	// and the event associated with the request.
	void updateAttachment(HasAttachments holder, Attachment.Event event);
}
