package BeltaVik;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * A date and time that the query builder reads from SQL values and writes into URLs.
 */
public class DateValue {
	private ZonedDateTime value;

	private DateValue(ZonedDateTime value) {
		this.value = value;
	}

	/**
	 * Parses "yyyy-MM-dd", "yyyy-MM-dd HH:mm[:ss]" or an ISO date-time with or without a zone.
	 *
	 * @param localTime whether a time without a zone is local rather than UTC
	 * @param dateOnly whether a date without a time is accepted
	 */
	public static DateValue parse(String text, boolean localTime, boolean dateOnly) throws ODataException {
		ZoneId zone = localTime ? ZoneId.systemDefault() : ZoneOffset.UTC;
		String t = text == null ? "" : text.trim().replace(' ', 'T');
		try {
			if (t.length() == 10 && dateOnly) {
				return new DateValue(LocalDate.parse(t).atStartOfDay(zone));
			}
			try {
				return new DateValue(OffsetDateTime.parse(t).atZoneSameInstant(zone));
			} catch (DateTimeParseException e) {
				return new DateValue(LocalDateTime.parse(t).atZone(zone));
			}
		} catch (DateTimeParseException e) {
			throw new ODataException(Messages.format("The value [{0}] is not a valid date.", text));
		}
	}

	/**
	 * Returns the start of today, in UTC.
	 */
	public static DateValue today() {
		return new DateValue(LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC));
	}

	public void addDays(int days) {
		value = value.plusDays(days);
	}

	/**
	 * Formats the value with a {@link DateTimeFormatter} pattern; a zone (Z) is written in ISO
	 * form, "Z" for UTC, so it needs no escaping in a URL.
	 */
	public String format(String pattern) {
		return value.format(DateTimeFormatter.ofPattern(pattern.replace("Z", "XX")));
	}
}
