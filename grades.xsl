<?xml version="1.0" encoding="UTF-8"?>
<!-- The plain stylesheet for grades files: course, year, description and a table of the
     students with their exercise marks. Pick it in "Export as HTML". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/grades">
    <html>
      <head><title><xsl:value-of select="@course"/>, <xsl:value-of select="@year"/></title></head>
      <body>
        <h1><xsl:value-of select="@course"/>, <xsl:value-of select="@year"/></h1>
        <p><xsl:value-of select="description"/></p>
        <table border="1">
          <tr><th>Name</th><th>Number</th><th>E-mail</th><th>Exercises</th></tr>
          <xsl:for-each select="student">
            <tr>
              <td><xsl:value-of select="name"/></td>
              <td><xsl:value-of select="@id"/></td>
              <td><xsl:value-of select="e-mail"/></td>
              <td>
                <xsl:for-each select="exam/exercise">
                  <xsl:value-of select="."/>
                  <xsl:if test="position() != last()">, </xsl:if>
                </xsl:for-each>
              </td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
