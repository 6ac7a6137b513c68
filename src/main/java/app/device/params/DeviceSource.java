package app.device.params;

/**
 * Source of the device values in the report. DeviceReportBuilder reads them from DeviceSourceImpl.
 */
public interface DeviceSource
{
}
