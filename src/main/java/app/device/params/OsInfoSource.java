package app.device.params;

/**
 * Source of the platform values in the report. DeviceReportBuilder reads them from OsInfo.
 */
public interface OsInfoSource
{
}
