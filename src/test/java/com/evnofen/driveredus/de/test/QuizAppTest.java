/*
 * Drives QuizApp.main end to end by feeding scripted text to System.in and capturing System.out,
 * then checks the menu, question layout, feedback, retries, early end of input and the score. The
 * last test calls buildTest directly and checks every question of all seven tests against its
 * source arrays.
 */
package com.evnofen.driveredus.de.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class QuizAppTest
{
	private static String run(String input) throws IOException
	{
		// main opens its reader and printer on System.in and System.out when called, so swapping
		// them here is enough; finally restores them even if main throws.
		InputStream oldIn = System.in;
		PrintStream oldOut = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
			QuizApp.main(new String[0]);
		}
		finally
		{
			System.setIn(oldIn);
			System.setOut(oldOut);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}
	
	private static int count(String text, String part)
	{
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "a;b;"
		// split on ";" gives 3 pieces, 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}
	
	@Test
	public void choosingATestStartsItWithItsFirstQuestionAndChoices() throws IOException
	{
		// Only the test number is given, so input ends at question 1; choices may appear in any
		// order, hence the [1-3] match for the answer and 2 wrong choices.
		String output = run("6\n");
		
		assertTrue(output.contains("6. Spanish: rules\n"));
		assertTrue(output.contains("Question 1 of 45\n" + DrivingQuizBank.spanishRulesQuestions[0] + "\n"));
		for (String choice : new String[]{DriverQuizData.spanishRoadAnswers[0], DriverEduQuizData.spanishTexts[0],
				DriverEduQuizData.spanishTexts[1]})
		{
			assertTrue(output.matches("(?s).*\n[1-3]\\. " + Pattern.quote(choice) + "\n.*"), choice);
		}
	}
	
	@Test
	public void eachAnswerIsJudgedAgainstTheCorrectAnswerAndCountedInTheScore() throws IOException
	{
		String[] lines = run("1\n" + "1\n".repeat(56)).split("\n");
		int right = 0;
		int asked = 0;
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i].startsWith("Question " + (asked + 1) + " of 56"))
			{
				// Each question spans fixed lines: header, text, four choices, then the prompt
				// with its feedback on the same line, since the prompt has no newline.
				String first = lines[i + 2].substring("1. ".length());
				String feedback = lines[i + 6].substring("Your answer (1-4): ".length());
				if (first.equals(DriverQuizData.signAndRoadAnswers[asked]))
				{
					assertEquals("Right.", feedback);
					right++;
				}
				else
				{
					assertEquals("Wrong. The correct answer is: " + DriverQuizData.signAndRoadAnswers[asked], feedback);
				}
				asked++;
			}
		}
		assertEquals(56, asked);
		// split drops the trailing empty string, so the last element is the score line.
		assertEquals("Score: " + right + " of 56 right.", lines[lines.length - 1]);
	}
	
	@Test
	public void anEntryThatIsNotAListedNumberIsAskedAgain() throws IOException
	{
		// Blank, word, 0 and 8 are rejected before 5; then blank, 0 and 4 are rejected before 1,
		// giving four answer prompts back to back, and question 2's prompt meets end of input.
		String output = run("\nword\n0\n8\n5\n\n0\n4\n1\n");
		
		assertEquals(5, count(output, "Choose a test (1-7): "));
		assertEquals(5, count(output, "Your answer (1-3): "));
		assertEquals(1, count(output, "Your answer (1-3): Your answer (1-3): Your answer (1-3): Your answer (1-3): "));
		assertTrue(output.contains("Question 2 of 63\n"));
	}
	
	@Test
	public void inputThatEndsEarlyStopsAndScoresTheUnansweredAsWrong() throws IOException
	{
		String output = run("2\n1\n1\n");
		
		assertTrue(output.contains("Question 3 of 50\n"));
		assertFalse(output.contains("Question 4 of 50"));
		// Feedback follows its prompt on one line, so ": Right." counts correct answers; empty
		// input stops at the menu before any question.
		assertTrue(output.endsWith("\nScore: " + count(output, ": Right.") + " of 50 right.\n"));
		assertFalse(run("").contains("Question"));
	}
	
	@Test
	public void theSubmergedVehicleAnswerSaysItsLastStepOnce() throws IOException
	{
		String output = run("7\n" + "1\n".repeat(14));
		
		assertTrue(output.contains("Question 15 of 50\n"));
		// Fourteen answers lead to question 15, and the phrase must appear exactly once in the
		// whole output.
		assertEquals(1, count(output, "Luego nadar a un lugar seguro."));
	}
	
	@Test
	public void eachQuestionHoldsItsAnswerAndExactlyItsOwnWrongChoices()
	{
		String[][][] tests = {
				{DrivingQuizBank.signAndRightOfWayQuestions, DriverQuizData.signAndRoadAnswers, DriverEduQuizData.trafficSituationTexts},
				{DrivingQuizBank.alcoholAndHighwayQuestions, DriverQuizData.safeDrivingAnswers, DriverEduQuizData.driverKnowledgeAnswers},
				{DrivingQuizBank.trafficRuleQuestions, DriverQuizData.ruleAnswers, DriverEduQuizData.multipleChoiceOptions},
				{DrivingQuizBank.licenseAndVehicleQuestions, DriverQuizData.licenseAnswers, DriverEduQuizData.completionPhrases},
				{DrivingQuizBank.workZoneAndWeatherQuestions, DriverQuizData.maneuverAnswers, DriverEduQuizData.shortAnswerOptions},
				{DrivingQuizBank.spanishRulesQuestions, DriverQuizData.spanishRoadAnswers, DriverEduQuizData.spanishTexts},
				{DrivingQuizBank.spanishSafetyQuestions, DriverQuizData.spanishManeuverAnswers, DriverEduQuizData.spanishOptions}};
		int[] sizes = {56, 50, 56, 79, 63, 45, 50};
		int[] wrongPerQuestion = {3, 3, 3, 3, 2, 2, 2};
		for (int t = 0; t < tests.length; t++)
		{
			List<QuizQuestion> test = QuizApp.buildTest(t + 1);
			assertEquals(sizes[t], test.size());
			int k = wrongPerQuestion[t];
			for (int i = 0; i < test.size(); i++)
			{
				QuizQuestion question = test.get(i);
				// Both lists are sorted so only which choices appear is compared, not their order.
				List<String> expected = new ArrayList<String>(Arrays.asList(tests[t][2]).subList(i * k, i * k + k));
				expected.add(tests[t][1][i]);
				List<String> actual = new ArrayList<String>(question.choices);
				Collections.sort(expected);
				Collections.sort(actual);
				assertEquals(tests[t][0][i], question.question);
				assertEquals(tests[t][1][i], question.correctAnswer);
				assertEquals(expected, actual, "test " + (t + 1) + ", question " + (i + 1));
			}
		}
	}
}
