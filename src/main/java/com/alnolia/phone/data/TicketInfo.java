/*
 * Plain record for one ticket. The constants name codes for ticket status (0–3), use (0–1), type
 * (0–4) and an invalid point value of -1; expired is kept both as text and as a long.
 */
package com.alnolia.phone.data;

public class TicketInfo {

	public static final int TICKET_STATUS_ACTIVATE = 0;

	public static final int TICKET_STATUS_ACTIVATED = 1;

	public static final int TICKET_STATUS_EXPIRED = 2;

	public static final int TICKET_STATUS_FROZEN = 3;

	public static final int TICKET_USE_NOUSE = 0;

	public static final int TICKET_USE_USED = 1;

	public static final int TICKET_TYPE_CARD = 0;

	public static final int TICKET_TYPE_MOVIE = 1;

	public static final int TICKET_TYPE_VIP = 2;

	public static final int TICKET_TYPE_MONEY = 3;

	public static final int TICKET_TYPE_ALL = 4;

	public static final int TICKET_POINT_INVALID = -1;

	public String ticketName;
	public String ticketId;
	public int status;
	public String expired;
	public int used;
	public int ticketType;
	public int sedType;
	public int[] movieIds;
	public int point;
	public long expiredDate;
	public String reason;
	public String remark;
	public String banchNo;

}
