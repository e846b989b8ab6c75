package PriviLio;

import PriviLio.Geometry.Point;

import java.util.LinkedList;

/**
 * The plain game object: it moves by its velocity and carries Attachments. They are told Moved
 * when its position changes (after each move, or when checkAndUpdatePos() is called where
 * automaticMovedEvent is off), and Death and then Release when it leaves the game.
 */
public class DefaultGameObject extends MovingGameObject implements HasAttachments {
	private final LinkedList<Attachment> attachments = new LinkedList<Attachment>();

	protected boolean automaticMovedEvent = true;

	private Point lastAttachedPos = null;

	public DefaultGameObject(Game game) {
		super(game);
	}

	public DefaultGameObject(Game game, Point pos) {
		super(game, pos);
	}

	public DefaultGameObject(Game game, Point pos, double angle, double speed) {
		super(game, pos, angle, speed);
	}

	/**
	 * The attachment is told Moved at once, so it starts at the holder's position.
	 */
	public void addAttachment(Attachment a) {
		attachments.add(a);
		a.updateAttachment(this, Attachment.Event.Moved);
	}

	public void removeAllAttachments() {
		tellAttachments(Attachment.Event.Release);
		attachments.clear();
	}

	protected void tellAttachments(Attachment.Event event) {
		for (Attachment a : new LinkedList<Attachment>(attachments))
			a.updateAttachment(this, event);
	}

	/**
	 * Tells the attachments Moved if the position changed since they were last told.
	 */
	public void checkAndUpdatePos() {
		if (!getPos().equals(lastAttachedPos)) {
			lastAttachedPos = getPos();
			tellAttachments(Attachment.Event.Moved);
		}
	}

	@Override
	public void move(double delta) {
		super.move(delta);
		if (automaticMovedEvent)
			checkAndUpdatePos();
	}

	@Override
	public void onCleanup() {
		super.onCleanup();
		tellAttachments(Attachment.Event.Death);
		removeAllAttachments();
	}
}
