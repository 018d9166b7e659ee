package org.melrolin.xilinx;

/**
 * @brief Timing data obtained from Timing report
 *
 * 
 *
 */
public class TimmingData
{
	/**************************************************************************
	 * Class Members
	 *************************************************************************/
	private static final String STRING_MET_ALL_CONSTRAINTS = 
			"All constraints were met.";
	/**
	 * Group 1 captures the number; for example, a line ending in "TS_clock = PERIOD TIMEGRP "clk"
	 * 125.5 MHz HIGH 50%;" gives "125.5". Only a constraint named TS_clock is matched.
	 */
	private static final String SYNTH_UCF_FREQ_REGEX = "Timing constraint: "
			+ "TS_clock = PERIOD TIMEGRP \"\\w+\" (\\d+(.\\d+)?) MHz HIGH 50%;";
	/**
	 * For example, "Maximum frequency:   312.500" gives "312.500" in group 1.
	 */
	private static final String SYNTH_MAX_FREQ_REGEX = "Maximum frequency:"
		+ "\\s+(\\d+.\\d+)";
	private static final int SYNTH_MAX_FREQ_GROUP = 1;
	
	// Members
	public final boolean metAllConstraints; //!< true if all contraints were met.
	/**
	 * The value is in MHz, as labelled in toString.
	 */
	public final Double  ucfFrequency;      //!< Max Frequency of UCF.
	public final Double  maximumFrequency;  //!< Maximum frequency 
	
	/**************************************************************************
	 * Functions
	 *************************************************************************/
	
	/**
	 * @brief Creates a timing data object
	 * @param metAllConstraints true if all contraints were met.
	 * @param ucfFrequency Max Frequency of UCF.
	 * @param maximumFrequency Maximum frequency
	 */
	public TimmingData(boolean metAllConstraints, Double ucfFrequency,
					Double maximumFrequency) {
		super();
		this.metAllConstraints = metAllConstraints;
		this.ucfFrequency = ucfFrequency;
		this.maximumFrequency = maximumFrequency;
	}
		
	/**
	 * @brief Represents the object as a string
	 * @return String representation of the timming data set
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("Met All Constraints:").append(metAllConstraints).append("\n");
		builder.append("UCF frequency (MHz):").append(ucfFrequency).append("\n");
		builder.append("Maximum frequency (MHz):").append(maximumFrequency).append("\n");
		
		return builder.toString();
	}
	
	/**
	 * @brief Extracts the timing data from the contents of a twr report.
	 * 
	 * @param twrContents contents of the twr file
	 * @return the extracted timing data
	 */
	public static TimmingData extractData(String twrContents)
	{	
		// Both patterns keep their number in group 1, so one index serves both lookups.
		int regexGroup = SYNTH_MAX_FREQ_GROUP;
		boolean metAllConstraints;
		Double ucfFreq;
		Double maxFreq;
		String ucfFreqString;
		String maxFreqString;
		
		// This is an exact, case-sensitive substring test on the whole report.
		metAllConstraints = twrContents.contains(STRING_MET_ALL_CONSTRAINTS);
		ucfFreqString = ParseUtils.getRegexGroup(twrContents, 
				SYNTH_UCF_FREQ_REGEX,regexGroup);
		maxFreqString = ParseUtils.getRegexGroup(twrContents, 
				SYNTH_MAX_FREQ_REGEX,regexGroup);
		
		ucfFreq = ParseUtils.parseDouble(ucfFreqString);
		maxFreq = ParseUtils.parseDouble(maxFreqString);

		return new TimmingData(metAllConstraints,ucfFreq,maxFreq);
	}
	
}/* TimmingData */
