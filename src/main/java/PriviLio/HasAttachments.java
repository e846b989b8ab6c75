package PriviLio;

import PriviLio.Geometry.Point;

/**
 * A holder of Attachments, which it tells of its moves, its death and their release.
 */
public interface HasAttachments {
	Point getPos();

	double getAngle();

	void addAttachment(Attachment a);

	void removeAllAttachments();
}
